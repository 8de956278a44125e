/*
 * A zxing ResultPoint that also holds a scale in field x and a count in flags; getX still returns
 * posX.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class ScaledPoint extends ResultPoint {
  public final float x;
  public final int flags;

  public ScaledPoint(float posX, float posY, float scale, int count) {
    super(posX, posY);
    x = scale;
    flags = count;
  }
}
