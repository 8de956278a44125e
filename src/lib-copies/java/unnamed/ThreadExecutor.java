/*
 * Picks where a command runs by mode: mode 0 hands each command to the app instance's shared
 * executor, and any other mode runs it at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
    public final int mode;

    public ThreadExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch(mode) {
            case 0: {
                AppInstance.getInstance().delegate.executor.execute(command);
                break;
            }
            default: {
                command.run();
                break;
            }
        }
    }
}
