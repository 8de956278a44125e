/*
 * Lazily creates one ThreadBoundContext per thread, bound to that thread, and keeps it in a
 * ThreadLocal. Later calls from that thread get the same instance.
 */
package unnamed;

public abstract class ThreadContexts {
    public static final ThreadLocal<ThreadContext> perThreadStore = new ThreadLocal<>();


    public static ThreadContext getForCurrentThread() {
        ThreadContext matcher = perThreadStore.get();
        if (matcher == null) {
            matcher = new ThreadBoundContext(Thread.currentThread());
            perThreadStore.set(matcher);
        }
        return matcher;
    }


}
