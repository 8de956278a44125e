package unnamed;

/**
 * The flags a task is dispatched with.
 */
public final class TaskFlags {
    public static final int DEFAULT = 0;

    private TaskFlags() {
    }
}
