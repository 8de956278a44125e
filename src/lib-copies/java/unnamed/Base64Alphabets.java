package unnamed;

/**
 * Only the standard table is exposed as a field; the URL-safe one built below is discarded.
 */
public abstract class Base64Alphabets {
  /** The standard Base64 alphabet. */
  public static final byte[] STANDARD_ALPHABET =
      Base64Encoder.forAlphabet(
              "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
              "abcdefghijklmnopqrstuvwxyz" +
              "0123456789+/")
          .data;

  static {
    // The URL-safe alphabet is built here but its data is not kept.
    Base64Encoder.forAlphabet(
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
        "abcdefghijklmnopqrstuvwxyz" +
        "0123456789-_");
  }
}
