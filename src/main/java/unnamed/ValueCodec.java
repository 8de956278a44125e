package unnamed;

/**
 * Decodes a byte array into a value of the type returned by getValueType.
 */
public interface ValueCodec {
	Object decode(final byte[] data);

	Class getValueType();
}
