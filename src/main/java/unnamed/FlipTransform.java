/*
 * Flip transition that rotates the canvas in 3D by progress times x and slides it along the flip
 * axis.
 */
package unnamed;

public final class FlipTransform extends FontCallbackBase {

    public FlipTransform() {
        super(0);
    }

    @Override
    public final void applyTransform(TransformCanvas transformCanvas, float x, float progress) {
        transformCanvas.rotate3d(progress * x, 180.0f, 90.0f);
        // sin(90°) is 1 and sin(0°) is 0, so the translation is (progress*x, 0). For example,
        // progress 0.5 and x 200 move it 100 horizontally and 0 vertically.
        double sin = Math.sin(Math.toRadians(90.0));
        double d = progress;
        double d1 = x;
        float sin2 = (float) (Math.sin(Math.toRadians(0.0f)) * d * d1);
        transformCanvas.translate((float) (sin * d * d1), sin2);
    }
}
