/*
 * Draws its shape with a rectangle cut out of it. The rectangle lives in a ClipState that
 * setClipBounds updates and mutate replaces.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class RectClipDrawable extends ShapeDrawableBase{
    public ClipState state;

    // Cuts the bounds rectangle out of the drawn shape
    @Override
    public final void drawShape(Canvas canvas) {
        // An empty rectangle means there is no cutout, so the shape is drawn as usual.
        if (this.state.bounds.isEmpty()) {
            super.drawShape(canvas);
        } else {
            // save and restore bracket the clip so it does not affect later drawing on the same
            // canvas.
            canvas.save();
            if (Build.VERSION.SDK_INT >= 26) {
                // From API 26 the cutout goes through NotificationChannelHelper.clipCanvasPath;
                // older versions clip with Region.Op.DIFFERENCE.
                NotificationChannelHelper.clipCanvasPath(canvas, this.state.bounds);
            } else {
                canvas.clipRect((RectF)this.state.bounds, Region.Op.DIFFERENCE);
            }

            super.drawShape(canvas);
            canvas.restore();
        }

    }

    @Override
    public final Drawable mutate() {
        ClipState current = this.state;
        // Swaps in a ClipState built from the current one and returns this drawable.
        this.state = (ClipState)(new ClipState(current));
        return (Drawable)this;
    }

    public final void setClipBounds(float x1, float y1, float x2, float y2) {
        RectF bounds = this.state.bounds;
        // Unchanged coordinates skip both the update and the invalidate, so repeated calls cause
        // no redraw.
        if (x1 != bounds.left || y1 != bounds.top || x2 != bounds.right || y2 != bounds.bottom) {
            this.state.bounds.set(x1, y1, x2, y2);
            this.invalidateSelf();
        }

    }


    public RectClipDrawable(ShapeDrawableState drawableState) {super(drawableState);}
    public static final int INITIAL = 0;
}
