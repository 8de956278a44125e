package unnamed;

import android.animation.Animator;

/**
 * The window-inset state of a bottom app bar: which system insets it pads for, the insets it last
 * saw, its running animations, and how it moves its cutout and menu when the insets change.
 */
public abstract class BottomBarInsets {
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public int bottomInset;
    public int leftInset;
    public int rightInset;
    public Animator attachAnimator;
    public Animator modeAnimator;

    public abstract void setCutoutStateAndTranslateFab();

    public abstract void setActionMenuViewPosition();
}
