package unnamed;

/**
 * The chip group's listener on one chip: it holds the group's selection (helper).
 */
public final class ClipDataBuilderApi31 implements ChipDelegate {
    public final Object helper;

    public ClipDataBuilderApi31(Object helper) {
        this.helper = helper;
    }
}
