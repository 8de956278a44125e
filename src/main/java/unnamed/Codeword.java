package unnamed;

/**
 * A codeword read from one row of a PDF417 symbol.
 */
public final class Codeword {
    public int rowNumber;
    public int value;
}
