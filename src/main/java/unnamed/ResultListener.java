/*
 * Adds no members; an implementer takes on only BaseListener's contract.
 */
package unnamed;

public interface ResultListener
    extends BaseListener
{
}
