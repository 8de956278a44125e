/*
 * Abstract handler with an optional parent link; each subclass writes a byte array through a
 * BitWriter.
 */
package unnamed;

public abstract class ChunkHandler {
	public static final BitPattern EMPTY = new BitPattern(null, 0, 0);
	public final ChunkHandler parent;
	
	public ChunkHandler(ChunkHandler parent) {
		this.parent = parent;
	}
	
	public abstract void handle(BitWriter w, byte[] data);
}
