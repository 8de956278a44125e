package unnamed;

/**
 * A task on its way to its host's dispatcher: running it runs the task.
 */
public final class TaskWrapper implements Runnable {
    public final Task task;
    public final TaskHost host;

    public TaskWrapper(Task task, TaskHost host) {
        this.task = task;
        this.host = host;
    }

    @Override
    public void run() {
        this.task.run();
    }
}
