package unnamed;

import com.dranomex.leader.eventreg.DranomexApplication;

/**
 * The process's handler of uncaught exceptions: it writes the crash to a file of the crash
 * directory (sent to the reports host on a later launch), then hands the exception to the handler
 * that was installed before it.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;

    public DranomexApplication context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashReportUtils.writeCrashReport(this.context, throwable, thread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
