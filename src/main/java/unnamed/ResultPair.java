/*
 * Immutable holder pairing one Source with one Destination, exposed as the fields first and
 * second.
 */
package unnamed;

public final class ResultPair {
    public final Source first;
    public final Destination second;

    public ResultPair(Source source, Destination destination) {
        this.first = source;
        this.second = destination;
    }
}
