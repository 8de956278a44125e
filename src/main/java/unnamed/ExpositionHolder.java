package unnamed;

/**
 * A print job's owner: the printer manager that sends it.
 */
public final class ExpositionHolder {
    public final Object manager;

    public ExpositionHolder(Object manager) {
        this.manager = manager;
    }
}
