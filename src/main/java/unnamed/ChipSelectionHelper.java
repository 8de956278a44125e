package unnamed;

/**
 * The selection of a Material chip group (the library's internal CheckableGroup): checking and
 * unchecking a chip, each telling whether the selection changed, and reporting a change.
 * state is whether a selection is required.
 */
public abstract class ChipSelectionHelper {
    public boolean state;

    public abstract boolean select(Object chip);

    public abstract boolean isSelectable(Object chip, boolean selectionRequired);

    public abstract void notifyChanged();
}
