package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * The part of an image a PDF417 symbol takes: its corners and the rows and columns they span. A
 * missing left or right side is put at the image's edge.
 */
public final class BoundingBox {
    public BitMatrix image;
    public ResultPoint topLeft;
    public ResultPoint bottomLeft;
    public ResultPoint topRight;
    public ResultPoint bottomRight;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;

    public void calculateMinMaxValues() {
        if (topLeft == null) {
            topLeft = new ResultPoint(0, topRight.getY());
            bottomLeft = new ResultPoint(0, bottomRight.getY());
        } else if (topRight == null) {
            topRight = new ResultPoint(image.getWidth() - 1, topLeft.getY());
            bottomRight = new ResultPoint(image.getWidth() - 1, bottomLeft.getY());
        }
        minX = (int) Math.min(topLeft.getX(), bottomLeft.getX());
        maxX = (int) Math.max(topRight.getX(), bottomRight.getX());
        minY = (int) Math.min(topLeft.getY(), topRight.getY());
        maxY = (int) Math.max(bottomLeft.getY(), bottomRight.getY());
    }
}
