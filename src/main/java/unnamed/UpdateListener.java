package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Single-method listener; implementations receive the Task of each update.
 */
public interface UpdateListener {
  void onUpdate(Task holder);
}
