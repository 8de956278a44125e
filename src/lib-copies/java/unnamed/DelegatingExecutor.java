/*
 * Wraps a ThreadPoolExecutor and passes each ExecutorService call straight to it, including
 * toString, so results, exceptions and shutdown state are the pool's own. Only close takes another
 * path and hands this wrapper to ConfigurationCompat.closeExecutor. Calls may come in any order
 * the pool itself allows.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutor implements ExecutorService, AutoCloseable {

  /**
   * The pool is stored without a null check, so a null pool makes each later forwarded call throw
   * NullPointerException.
   */
  public DelegatingExecutor(ThreadPoolExecutor executor) {
    this.executor = executor;
  }
  
  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return executor.awaitTermination(timeout, unit);
  }

  @Override
  public void close() {
    // This method does not touch the pool directly. Whatever closing does to the pool is left to
    // ConfigurationCompat.closeExecutor, which receives this wrapper rather than the pool.
    ConfigurationCompat.closeExecutor(this);
  }
  
  @Override
  public void execute(Runnable command) {
    executor.execute(command);
  }

  @Override
  public List invokeAll(Collection tasks) throws InterruptedException {
    return executor.invokeAll(tasks);
  }

  @Override
  public List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
    return executor.invokeAll(tasks, timeout, unit);
  }

  @Override
  public Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
    return executor.invokeAny(tasks);
  }

  @Override
  public Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return executor.invokeAny(tasks, timeout, unit);
  }

  @Override
  public boolean isShutdown() {
    return executor.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return executor.isTerminated();
  }

  @Override
  public void shutdown() {
    executor.shutdown();
  }

  @Override
  public List<Runnable> shutdownNow() {
    // The returned list holds the tasks the pool had queued but not yet started.
    return executor.shutdownNow();
  }

  @Override
  public Future submit(Runnable task, Object result) {
    return executor.submit(task, result);
  }

  @Override
  public Future submit(Callable task) {
    return executor.submit(task);
  }

  @Override
  public Future submit(Runnable task) {
    return executor.submit(task);
  }

  @Override
  public String toString() {
    return executor.toString();
  }
  
  /**
   * Public, so code holding the wrapper can also reach the pool and call it without going through
   * these methods.
   */
  public final ThreadPoolExecutor executor;
  
  public static volatile int counter;

}
