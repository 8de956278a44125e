package unnamed;

/**
 * A unit of work for a TaskHost's dispatcher.
 */
public interface Task extends Runnable {
}
