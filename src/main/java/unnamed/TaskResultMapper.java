package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Reports a push intent handed to the messaging service as delivered (-1), however the hand-over
 * task ended.
 */
public final class TaskResultMapper implements Continuation {
    public final int kind;

    public TaskResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        return -1;
    }
}
