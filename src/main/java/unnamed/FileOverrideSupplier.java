package unnamed;

/**
 * A present ValueSource: the value it was made with.
 */
public final class FileOverrideSupplier<T> extends ValueSource {
    public final T value;

    public FileOverrideSupplier(T value) {
        this.value = value;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public Object getValue() {
        return this.value;
    }
}
