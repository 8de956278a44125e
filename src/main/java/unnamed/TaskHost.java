package unnamed;

/**
 * Owns the dispatcher that its tasks are handed to.
 */
public abstract class TaskHost {
    public TaskDispatchQueue dispatcher;
}
