/*
 * A task operation, created with 4 passed to its base, that removes the listener registration
 * stored under the null key and reports the outcome through a TaskCompletionSource. runSafely
 * calls unregisterListener and turns failures into task exceptions. Remote errors become a
 * status-wrapped exception, a DeadObjectException is additionally rethrown, and runtime exceptions
 * are set as they are. When no listener is registered under the null key, the task completes with
 * Boolean.FALSE.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class RegistrationTask extends TaskOperation {
  public final TaskCompletionSource taskCompletionSource;

  public RegistrationTask(TaskCompletionSource taskCompletionSource) {
    super(4);
    this.taskCompletionSource = taskCompletionSource;
  }

  @Override
  public boolean accepts(RegistrationHolder holder) {
    // Both accepts and getFeatures look up the null key; when it has no entry they answer false
    // and null.
    if (holder.listeners.get(null) == null) {
      return false;
    }
    Preconditions.unreachable();
    return false;
  }

  @Override
  public ClientFeature[] getFeatures(RegistrationHolder holder) {
    if (holder.listeners.get(null) == null) {
      return null;
    }
    Preconditions.unreachable();
    return null;
  }

  @Override
  public void failWithStatus(Status status) {
    taskCompletionSource.setException(new ResultStatus(status));
  }

  @Override
  public void failWithException(Exception exception) {
    taskCompletionSource.setException(exception);
  }

  @Override
  public void runSafely(RegistrationHolder holder) throws DeadObjectException {
    try {
      unregisterListener(holder);
    } catch (DeadObjectException e) {
      // The dead-binder case fails the task first and is then rethrown, so the caller of runSafely
      // also receives it.
      failWithStatus(TaskOperation.toStatus(e));
      throw e;
    } catch (RemoteException e) {
      failWithStatus(TaskOperation.toStatus(e));
    } catch (RuntimeException e) {
      taskCompletionSource.setException(e);
    }
  }

  public void unregisterListener(RegistrationHolder holder) throws RemoteException {
    if (holder.listeners.remove(null) == null) {
      taskCompletionSource.setResult(Boolean.FALSE);
      return;
    }
    Preconditions.unreachable();
  }

  @Override
  public void notifyListener(ListenerType target, boolean unused) {
    // no-op
  }
}
