/*
 * Runnable whose action depends on kind: kinds 0 and 1 do nothing, and any other kind, including 2
 * from the activity constructor, throws NullPointerException.
 */
package unnamed;

import com.dranomex.leader.eventreg.SelfRegistrationActivity;

public final class TaskRunnable implements Runnable {

    public final int kind;


    public TaskRunnable(int kind) {
        this.kind = kind;
    }

    public TaskRunnable(SelfRegistrationActivity activity) {
        kind = 2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                break;
            default:
                throw null;
            case 1:
                break;
        }
    }
}
