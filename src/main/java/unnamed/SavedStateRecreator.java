package unnamed;

/**
 * Recreates, once the owner is restored, the components registered with the store for automatic
 * recreation.
 */
public final class SavedStateRecreator {
    public final SavedStateStore store;

    public SavedStateRecreator(SavedStateStore store) {
        this.store = store;
    }
}
