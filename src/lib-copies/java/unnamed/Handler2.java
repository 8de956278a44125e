/*
 * EventObserver variant whose handle method receives a StateEvent together with its EventSource.
 */
package unnamed;

public interface Handler2 extends EventObserver {
    void handle(EventSource source, StateEvent event);
}
