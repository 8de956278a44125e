/*
 * Base for drawing steps that take a matrix, parameters, an alpha and a canvas, with one shared
 * identity matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class CanvasTransform {
   public static final Matrix identity = new Matrix();
   public final Matrix matrix = new Matrix();

   public abstract void draw(Matrix matrix, TransformParams params, int alpha, Canvas canvas);
}
