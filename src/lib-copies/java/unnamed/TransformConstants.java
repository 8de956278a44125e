/*
 * Holds the two TransformDefaults items in a fixed order, first then second.
 */
package unnamed;

public abstract class TransformConstants {
   public static final ByteArrayBase[] items = new ByteArrayBase[]{TransformDefaults.first, TransformDefaults.second};
}
