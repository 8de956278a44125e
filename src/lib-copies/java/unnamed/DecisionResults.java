/*
 * Holds one shared ConsensusValue constant for the no-decision outcome, built with code 8.
 */
package unnamed;

abstract public class DecisionResults {
    public static final ConsensusValue NO_DECISION = new ConsensusValue(8, "NO_DECISION");
}
