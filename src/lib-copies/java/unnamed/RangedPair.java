/*
 * Decoded element that holds two ints. The constructor throws FormatError.getInstance() unless
 * both lie in 0 to 10 inclusive.
 */
package unnamed;

public final class RangedPair extends DecodedElement {

    public final int first;
    public final int second;

    public RangedPair(int packedErrorLevel, int first, int second) throws FormatError {
        super(packedErrorLevel);

        if (first < 0 || first > 10 || second < 0 || second > 10) {
            throw FormatError.getInstance();
        }
        this.first = first;
        this.second = second;
    }
}
