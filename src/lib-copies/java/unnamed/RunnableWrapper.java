/*
 * Runs a wrapped task in one of four ways picked by kind: with exceptions logged, at background
 * priority, plainly, or at default priority.
 */
package unnamed;

import android.os.Process;

public final class RunnableWrapper implements Runnable {
	public final Runnable task;
	public final int kind;

	public RunnableWrapper(Runnable task, int kind) {
		this.kind = kind;
		this.task = task;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		Runnable task = this.task;
		switch (kind) {
			case 1:
				try {
					task.run();
					return;
				} catch (Exception e) {
					lh1.r("Executor", "Background execution failure.", e);
					return;
				}

			case 0:
				// Priority 10 is Process.THREAD_PRIORITY_BACKGROUND and 0 is the default; either
				// is set on the thread running this wrapper.
				Process.setThreadPriority(10);
				task.run();
				return;

			case 2:
				task.run();
				return;

			default:
				Process.setThreadPriority(0);
				task.run();
				return;
		}
	}

	@Override
	public String toString() {
		switch (kind) {
			case 2:
				return task.toString();
		}
		return super.toString();
	}
}
