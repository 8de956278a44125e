/*
 * Insets builder subclass whose setInsets converts the type mask with InsetTypes.toPlatformType
 * and passes insets.d() to the platform builder.
 */
package unnamed;

public final class ValueAppender extends InsetsBuilderBase {
    @Override
    public void setInsets(int i, hs0 insets) {
        PlatformInsetsCalls.setBuilderInsets(platformBuilder, InsetTypes.toPlatformType(i), insets.d());
    }

    public ValueAppender() {
    }

    public ValueAppender(id2 windowInsets) {
        super(windowInsets);
    }
}
