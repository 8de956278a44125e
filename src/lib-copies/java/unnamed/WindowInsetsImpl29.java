/*
 * Inset implementation that converts the platform's gesture and tappable-element insets into
 * InsetValues on first request and caches each result on the instance. Stable insets are ignored,
 * and inset() wraps the platform insets reduced by the four amounts in a new holder.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl29 extends WindowInsetsImplBase {

    public InsetValues systemGestureCache = null;

    public InsetValues mandatoryGestureCache = null;

    public InsetValues tappableCache = null;

    public WindowInsetsImpl29(WindowInsetsHolder windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    /**
     * Empty override, so stable insets passed in are dropped.
     */
    @Override
    public void setStableInsets(InsetValues stableInsets) {
    }

    @Override
    public WindowInsetsHolder inset(int left, int top, int right, int bottom) {
        return WindowInsetsHolder.wrap(null, platformInsets.inset(left, top, right, bottom));
    }

    @Override
    public InsetValues getMandatorySystemGestureInsets() {
        // Null marks an unconverted cache; after the first call, the same InsetValues object is
        // returned.
        if (mandatoryGestureCache == null) {
            mandatoryGestureCache = InsetValues.fromPlatform(platformInsets.getMandatorySystemGestureInsets());
        }
        return mandatoryGestureCache;
    }

    @Override
    public InsetValues getSystemGestureInsets() {
        if (systemGestureCache == null) {
            systemGestureCache = InsetValues.fromPlatform(platformInsets.getSystemGestureInsets());
        }
        return systemGestureCache;
    }

    @Override
    public InsetValues getTappableElementInsets() {
        if (tappableCache == null) {
            tappableCache = InsetValues.fromPlatform(platformInsets.getTappableElementInsets());
        }
        return tappableCache;
    }

}
