/*
 * Animates between two packed ARGB colors. Alpha is interpolated directly, while red, green and
 * blue are raised to the power 2.2, interpolated, and raised back by 1/2.2 before being repacked
 * into one int.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class ColorEvaluator implements TypeEvaluator {
    public static final ColorEvaluator INSTANCE = new ColorEvaluator();

    @Override
    public final Object evaluate(final float fraction, final Object startValue, final Object endValue) {
        // Both values must be boxed Integers. Each channel is masked out and scaled from 0..255 to
        // 0..1 before the power is applied.
        final int startInt = (int) startValue;
        final float startA = (startInt >> 24 & 0xFF) / 255.0f;
        final float startR = (float) Math.pow((startInt >> 16 & 0xFF) / 255.0f, 2.2);
        final float startG = (float) Math.pow((startInt >> 8 & 0xFF) / 255.0f, 2.2);
        final float startB = (float) Math.pow((startInt & 0xFF) / 255.0f, 2.2);
        final int endInt = (int) endValue;
        final float endR = (float) Math.pow((endInt >> 16 & 0xFF) / 255.0f, 2.2);
        // Alpha is interpolated without the power curve.
        final float alpha = LayoutInflaterHelper.interpolate((endInt >> 24 & 0xFF) / 255.0f, startA, fraction, startA);
        final float red = (float) Math.pow(LayoutInflaterHelper.interpolate(endR, startR, fraction, startR), 0.45454545454545453);
        // Each channel is scaled back to 0..255, rounded and shifted into place (alpha 24, red 16,
        // green 8, blue 0), then ORed together.
        return Math.round((float) Math.pow(LayoutInflaterHelper.interpolate((float) Math.pow((endInt >> 8 & 0xFF) / 255.0f, 2.2), startG, fraction, startG), 0.45454545454545453) * 255.0f) << 8
                | Math.round(alpha * 255.0f) << 24
                | Math.round(red * 255.0f) << 16
                | Math.round((float) Math.pow(LayoutInflaterHelper.interpolate((float) Math.pow((endInt & 0xFF) / 255.0f, 2.2), startB, fraction, startB), 0.45454545454545453) * 255.0f);
    }
}
