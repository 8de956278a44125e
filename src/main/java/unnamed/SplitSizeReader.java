/*
 * Reports a size from shared SizeHolder fields: base plus extentA for mode 0, base plus extentB
 * for mode 1, and base alone for any other mode.
 */
package unnamed;

public final class SplitSizeReader extends SizeSource {
  public final int mode;
  public final SizeHolder sizes;

  public SplitSizeReader(SizeHolder sizes, int mode) {
    super(sizes);
    this.mode = mode;
    this.sizes = sizes;
  }

  @Override
  public float getSize() {
    switch (this.mode) {
      case 0 -> {
        return sizes.base + sizes.extentA;
      }
      case 1 -> {
        return sizes.base + sizes.extentB;
      }
      default -> {
        return sizes.base;
      }
    }
  }
}
