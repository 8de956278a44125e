/*
 * Exposes a rectangular crop of a one-byte-per-pixel buffer as an ImageSource, either the whole
 * crop at once through getData or one row at a time through getRow. The constructor checks that
 * the crop fits inside the source. Both readers compute offsets from cropLeft, cropTop and
 * sourceWidth, which is the source row stride.
 */
package unnamed;

public final class CroppedByteSource extends ImageSource {
  public final byte[] pixels;
  public final int sourceWidth;
  public final int sourceHeight;
  public final int cropLeft;
  public final int cropTop;

  public CroppedByteSource(
      byte[] pixels,
      int sourceWidth,
      int sourceHeight,
      int cropLeft,
      int cropTop,
      int width,
      int height) {
    super(width, height);
    // Example: for a 640x480 source, a crop at left 600 with width 50 fails because 650 exceeds
    // 640.
    if (cropLeft + width > sourceWidth || cropTop + height > sourceHeight) {
      Preconditions.fail("Crop rectangle does not fit within image data.");
    }
    this.pixels = pixels;
    this.sourceWidth = sourceWidth;
    this.sourceHeight = sourceHeight;
    this.cropLeft = cropLeft;
    this.cropTop = cropTop;
  }

  @Override
  public byte[] getData() {
    byte[] pixels = this.pixels;
    int width = this.width;
    int height = this.height;
    int srcWidth = this.sourceWidth;

    // When the crop spans the whole source, the shared pixels array is returned without copying,
    // so writes to the result change the source.
    if (width == srcWidth && height == sourceHeight) {
      return pixels;
    }

    int size = width * height;
    byte[] result = new byte[size];
    int offset = cropTop * srcWidth + cropLeft;
    // Full-width rows form one contiguous run from the top row's offset, so a single copy is
    // enough. Otherwise each row is copied separately and the offset advances by one source
    // stride.
    if (width == srcWidth) {
      System.arraycopy(pixels, offset, result, 0, size);
    } else {
      for (int y = 0; y < height; y++) {
        System.arraycopy(pixels, offset, result, y * width, width);
        offset += srcWidth;
      }
    }
    return result;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    if (y < 0 || y >= height) {
      Preconditions.fail(
          BundleUtils.concatWithInt("Requested row is outside the image: ", y)
      );
      return null;
    }
    int width = this.width;
    // A caller's buffer is reused only when it holds at least width bytes; a null or short one is
    // replaced, so callers must use the returned array.
    if (row == null || row.length < width) {
      row = new byte[width];
    }
    // Example: with source width 100 and a crop at (10, 20), row 3 starts at (3+20)*100+10 = 2310.
    int offset = (y + cropTop) * sourceWidth + cropLeft;
    System.arraycopy(pixels, offset, row, 0, width);
    return row;
  }
}
