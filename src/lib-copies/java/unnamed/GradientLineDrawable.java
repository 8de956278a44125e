/*
 * Paints a gradient band along the segment from (pivotX, pivotY) to the endpoint. draw builds a
 * band as long as the segment on the x axis, then translates and rotates the canvas so that axis
 * lies on the segment. getAngleDegrees supplies the rotation, and the painter supplies the paint
 * and its three gradient colors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientLineDrawable extends CanvasTransform {
    public final LineEndpoint endpoint;
    public final float pivotX;
    public final float pivotY;

    public GradientLineDrawable(LineEndpoint endpoint, float pivotX, float pivotY) {
        this.endpoint = endpoint;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * atan of the slope keeps the angle between -90 and 90 degrees; for example, pivot (0,0) and
     * endpoint (10,10) give 45.
     */
    public final float getAngleDegrees() {
        return (float) Math.toDegrees(Math.atan((this.endpoint.y - this.pivotY) / (this.endpoint.x - this.pivotX)));
    }

    @Override
    public final void draw(Matrix matrix, ShadowPainter painter, int i, Canvas canvas) {
        float f = this.endpoint.y;
        float f2 = this.pivotY;
        float f3 = this.endpoint.x;
        float f4 = this.pivotX;
        float hypot = (float) Math.hypot(f - f2, f3 - f4);
        RectF rectF = new RectF(0.0f, 0.0f, hypot, 0.0f);
        Matrix matrix2 = this.matrix;
        matrix2.set(matrix);
        matrix2.preTranslate(f4, this.pivotY);
        matrix2.preRotate(getAngleDegrees());
        painter.getClass();
        // The zero-height rect becomes i tall and moves up by i, so it spans y from -i to 0 and
        // the band lies on one side of the line.
        rectF.bottom += i;
        rectF.offset(0.0f, -i);
        // edgeColors is a static array shared by every call, so it is refilled just before each
        // shader is built.
        int[] iArr = ShadowPainter.edgeColors;
        iArr[0] = painter.endColor;
        iArr[1] = painter.middleColor;
        iArr[2] = painter.startColor;
        painter.edgePaint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, iArr, ShadowPainter.edgePositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix2);
        canvas.drawRect(rectF, painter.edgePaint);
        canvas.restore();
    }
}
