/*
 * Draws an animated circular progress ring from the values in a shared RingState: an arc in the
 * ring's current color, a background circle and an optional arrowhead at the arc's end. A single
 * ValueAnimator runs from 0 to 1 forever, and its update and end listeners are given both this
 * drawable and the RingState. applyAnimation maps an animation time onto the trim, rotation and
 * color in RingState and onto the canvas rotation held here. draw turns those values into angles.
 * start snapshots the current arc, then either shrinks a visible arc in a short pass or begins a
 * full cycle from zero; stop cancels the animator and resets everything.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class CircularProgressDrawable extends Drawable implements Animatable {

    public static final DecelerateInterpolatorCompat SHRINK_INTERPOLATOR = new DecelerateInterpolatorCompat(1);
    public static final int[] COLORS = {-16777216};
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Runs from 0 to 1 with a linear interpolator and restarts forever; its duration is set in
     * start.
     */
    public final ValueAnimator animator;

    public final Resources resources;
    public final RingState ring;
    public float rotation;
    public float groupRotation;
    /**
     * Set by start when a visible arc exists; while it is true, applyAnimation takes the shrink
     * path instead of the grow-and-shrink cycle.
     */
    public boolean pendingRestart;

    public CircularProgressDrawable(Context context) {
        // Throws NullPointerException for a null context before anything else runs.
        context.getClass();
        this.resources = context.getResources();
        RingState ringState = new RingState();
        this.ring = ringState;
        ringState.colors = COLORS;
        ringState.setColorIndex(0);
        // This is a raw 2.5 pixel stroke until setSizeParams scales a dp width by the display
        // density.
        ringState.strokeWidth = 2.5f;
        ringState.paint.setStrokeWidth(2.5f);
        invalidateSelf();
        AnimatorUpdateListener updater = new AnimatorUpdateListener(this, ringState);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(updater);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(CircularProgressDrawable.LINEAR_INTERPOLATOR);
        animator.addListener(new AnimatorEndListener(this, ringState));
        this.animator = animator;
    }

    /**
     * Keeps the current color for the first three quarters of a cycle. After that it blends each
     * ARGB channel linearly toward the next color, wrapping to index 0 after the last one.
     * Example: progress 0.875 gives prog 0.5, so a channel going from 0 to 200 becomes 100. With a
     * single color, the next color is the same one and nothing changes.
     */
    public static void interpolateColor(float progress, RingState ringState) {


        if (progress > 0.75f) {
            int c2 = ringState.colors[(ringState.colorIndex + 1) % ringState.colors.length];
            int c1 = ringState.colors[ringState.colorIndex];
            float prog = (progress - 0.75f) / 0.25f;

            int r1 = (c1 >> 16) & 0xFF;
            int g1 = (c1 >> 8) & 0xFF;
            int b1 = c1 & 0xFF;
            int a1 = (c1 >> 24) & 0xFF;

            int a2 = (c2 >> 24) & 0xFF;
            int r2 = (c2 >> 16) & 0xFF;
            int g2 = (c2 >> 8) & 0xFF;
            int b2 = c2 & 0xFF;
            int cInt = a1 + (int) ((a2 - a1) * prog);
            int rNew = r1 + (int) ((r2 - r1) * prog);
            int gNew = g1 + (int) ((g2 - g1) * prog);
            int bNew = b1 + (int) ((b2 - b1) * prog);
            int argb = (cInt << 24) | (rNew << 16) | (gNew << 8) | bNew;
            ringState.currentColor = argb;
        } else {
            ringState.currentColor = ringState.colors[ringState.colorIndex];
        }
    }

    public final void applyAnimation(float interpolatedTime, RingState state, boolean swipeSkip) {
        // Shrink pass set up by start. startTrim slides from its snapshot toward 0.01 short of the
        // fixed endTrim. rotation moves through LayoutInflaterHelper.lerp from rotationStart
        // toward floor(rotationStart / 0.8) + 1, which is 1.0 when rotationStart is 0.5.
        if (this.pendingRestart) {
            interpolateColor(interpolatedTime, state);
            float jiggle = (float) (Math.floor(state.rotationStart / 0.8f) + 1.0d);
            float stS = state.startTrimStart;
            float eTS = state.endTrimStart;
            float endTrim = (interpolatedTime * (eTS - 0.01f - stS)) + stS;
            state.startTrim = endTrim;
            state.endTrim = eTS;
            float rS = state.rotationStart;
            float rotation = LayoutInflaterHelper.lerp(jiggle, rS, interpolatedTime, rS);
            state.rotation = rotation;
            return;
        }
        // A time of exactly 1 is skipped unless swipeSkip is set, which leaves the state from the
        // previous frame in place.
        if (interpolatedTime == 1.0f && !swipeSkip) {
            return;
        }
        float rS2 = state.rotationStart;
        float stS2 = state.startTrimStart;
        DecelerateInterpolatorCompat decelerateInterpolatorCompat = SHRINK_INTERPOLATOR;
        float eTS2;
        // In the first half, endTrim races ahead of the fixed startTrim, and with interpolation
        // value d the arc spans d * 0.79 + 0.01 turns. In the second half, endTrim is fixed at
        // startTrimStart + 0.79 and startTrim catches up, so the arc spans (1 - d) * 0.79 + 0.01
        // turns.
        if (interpolatedTime < 0.5f) {
            float f = interpolatedTime / 0.5f;
            eTS2 = decelerateInterpolatorCompat.getInterpolation(f) * 0.79f + 0.01f + stS2;
        } else {
            float f2 = (interpolatedTime - 0.5f) / 0.5f;
            eTS2 = stS2 + 0.79f;
            stS2 = eTS2 - ((1.0f - decelerateInterpolatorCompat.getInterpolation(f2)) * 0.79f + 0.01f);
        }
        // The ring's own rotation gains 0.21 turns per cycle, while the whole canvas gets (time +
        // groupRotation) * 216 degrees. At time 1 with groupRotation 0, the canvas is turned 216
        // degrees.
        float rotation2 = (0.20999998f * interpolatedTime) + rS2;
        float f3 = (interpolatedTime + this.groupRotation) * 216.0f;
        state.startTrim = stS2;
        state.endTrim = eTS2;
        state.rotation = rotation2;
        this.rotation = f3;
    }

    /**
     * Converts the dp arguments to pixels with the display density, so width 3 at density 2 gives
     * a 6 px stroke. Arrow sizes are truncated to ints, and the color index is reset to 0.
     */
    public final void setSizeParams(float radius, float width, float arrowWidth, float arrowHeight) {
        float density = this.resources.getDisplayMetrics().density;
        float strokeWidth = width * density;
        RingState ringState = this.ring;
        ringState.strokeWidth = strokeWidth;
        ringState.paint.setStrokeWidth(strokeWidth);
        ringState.centerRadius = radius * density;
        ringState.setColorIndex(0);
        ringState.arrowWidth = (int) (arrowWidth * density);
        ringState.arrowHeight = (int) (arrowHeight * density);
    }

    public final void setStrokeStyle(int centered) {
        // 0 selects the larger preset (radius 11, stroke 3, arrow 12 by 6 dp); any other value
        // selects the smaller one.
        if (centered == 0) {
            setSizeParams(11.0f, 3.0f, 12.0f, 6.0f);
        } else {
            setSizeParams(7.5f, 2.5f, 10.0f, 5.0f);
        }
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = getBounds();
        canvas.save();
        canvas.rotate(this.rotation, rect.exactCenterX(), rect.exactCenterY());
        RingState ringState = this.ring;
        Paint paint = ringState.paint;
        RectF rectF = ringState.arc;
        float f = ringState.centerRadius;
        // Half-size of the arc's square is centerRadius plus half the stroke. With no positive
        // centerRadius, the ring is fitted to the bounds instead: 100 by 80 bounds with stroke 6
        // and no arrow give 40 - 3 = 37.
        float mul = (ringState.strokeWidth / 2.0f) + f;
        if (f <= 0.0f) {
            mul = (Math.min(rect.width(), rect.height()) / 2.0f) - Math.max((ringState.arrowWidth * ringState.arrowScale) / 2.0f, ringState.strokeWidth / 2.0f);
        }
        rectF.set(rect.centerX() - mul, rect.centerY() - mul, rect.centerX() + mul, rect.centerY() + mul);
        float f3 = ringState.startTrim;
        float f4 = ringState.rotation;
        // Angles are in degrees, and the sweep reduces to (endTrim - startTrim) * 360. For
        // example, startTrim 0.1, endTrim 0.5 and rotation 0.25 give a start of 126 and a sweep of
        // 144.
        float f5 = (f3 + f4) * 360.0f;
        float f6 = ((ringState.endTrim + f4) * 360.0f) - f5;
        paint.setColor(ringState.currentColor);
        paint.setAlpha(ringState.alpha);
        float stroke = ringState.strokeWidth / 2.0f;
        // The background circle sits inside the arc by half a stroke. The inset is undone before
        // drawArc so the arc uses the full rectangle.
        rectF.inset(stroke, stroke);
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2.0f, ringState.backgroundPaint);
        rectF.inset(-stroke, -stroke);
        canvas.drawArc(rectF, f5, f6, false, paint);
        Paint arrowPaint = ringState.arrowPaint;
        if (ringState.showArrow) {
            Path path = ringState.arrowPath;
            // The path is created once with even-odd fill and only reset on later frames.
            if (path == null) {
                ringState.arrowPath = new Path();
                ringState.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                path.reset();
            }
            float f7 = (Math.min(rectF.width(), rectF.height()) / 2.0f);
            float f8 = (ringState.arrowWidth * ringState.arrowScale) / 2.0f;
            ringState.arrowPath.moveTo(0.0f, 0.0f);
            ringState.arrowPath.lineTo(ringState.arrowWidth * ringState.arrowScale, 0.0f);
            ringState.arrowPath.lineTo((ringState.arrowWidth * ringState.arrowScale) / 2.0f, ringState.arrowHeight * ringState.arrowScale);
            // The triangle is built at the origin and then moved to the arc's right edge, half a
            // stroke below the center line. Rotating by start + sweep about the center carries it
            // to the end of the arc.
            ringState.arrowPath.offset((rectF.centerX() + f7) - f8, rectF.centerY() + (ringState.strokeWidth / 2.0f));
            ringState.arrowPath.close();
            arrowPaint.setColor(ringState.currentColor);
            arrowPaint.setAlpha(ringState.alpha);
            canvas.save();
            canvas.rotate(f5 + f6, rectF.centerX(), rectF.centerY());
            canvas.drawPath(ringState.arrowPath, arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public final int getAlpha() {
        return this.ring.alpha;
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public final void setAlpha(int alpha) {
        this.ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // Only the arc paint gets the filter; the arrow and background paints keep theirs.
        this.ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final void start() {
        ValueAnimator animator = this.animator;
        animator.cancel();
        RingState ring = this.ring;
        float startTrim = ring.startTrim;
        ring.startTrimStart = startTrim;
        float endTrim = ring.endTrim;
        ring.endTrimStart = endTrim;
        ring.rotationStart = ring.rotation;
        // A visible arc, where end differs from start, is first shrunk in a 666 ms pass from the
        // snapshot. An empty arc resets the ring and runs a full 1332 ms cycle from zero.
        if (endTrim != startTrim) {
            this.pendingRestart = true;
            animator.setDuration(666);
            animator.start();
        } else {
            ring.setColorIndex(0);
            ring.startTrimStart = 0.0f;
            ring.endTrimStart = 0.0f;
            ring.rotationStart = 0.0f;
            ring.startTrim = 0.0f;
            ring.endTrim = 0.0f;
            ring.rotation = 0.0f;
            animator.setDuration(1332);
            animator.start();
        }
    }

    @Override
    public final void stop() {
        // The animator is cancelled first so no further update rewrites the state being reset
        // below.
        this.animator.cancel();
        this.rotation = 0.0f;
        RingState ring = this.ring;
        if (ring.showArrow) {
            ring.showArrow = false;
        }
        ring.setColorIndex(0);
        ring.startTrimStart = 0.0f;
        ring.endTrimStart = 0.0f;
        ring.rotationStart = 0.0f;
        ring.startTrim = 0.0f;
        ring.endTrim = 0.0f;
        ring.rotation = 0.0f;
        invalidateSelf();
    }
}
