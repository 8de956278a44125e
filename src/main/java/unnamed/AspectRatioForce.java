/*
 * Declares three constants, with no fields or behaviour, for choosing an aspect-ratio constraint.
 */
package unnamed;

public enum AspectRatioForce {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE;

    private AspectRatioForce() {
    }
}
