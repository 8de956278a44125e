package unnamed;

/**
 * Fires when a work item exceeds its time limit. Acts only if the timer is still registered.
 */
public final class WorkTimeoutRunnable implements Runnable {

    /** Имя тега для логирования (используется в сообщениях лога). */
    private static final String TAG = "WrkTimerRunnable";

    /** Ссылка на внешний менеджер таймеров, содержит коллекции задач и синхронизации. */
    public final WorkTimerManager owner;

    /** Идентификатор работы, для которого запущен таймаут. */
    public final WorkId workId;

    /**
     * Конструктор.
     *
     * @param owner  менеджер таймеров, через который выполняются операции.
     * @param workId идентификатор задачи, чья «таймаут»-задача будет обработана.
     */
    public WorkTimeoutRunnable(WorkTimerManager owner, WorkId workId) {
        this.owner = owner;
        this.workId = workId;
    }

    @Override
    public void run() {
        // Removing the entry under the lock makes the timeout one-shot. If completion removed it
        // first, only a log line is written.
        synchronized (owner.lock) {
            // Если таймер всё ещё зарегистрирован – сообщить обработчику о превышении времени
            WorkTimeoutRunnable timerEntry =
                    (WorkTimeoutRunnable) owner.timerMap.remove(workId);
            if (timerEntry != null) {
                TimedWorkHandler handler = (TimedWorkHandler)
                        owner.runnableMap.remove(workId);
                if (handler != null) {
                    WorkId generation = workId;
                    WorkLogger.getInstance().debug(TimedWorkHandler.TAG,
                            "Exceeded time limits on execution for " + generation);
                    // The handler's work runs on its executor, not inline while the lock is held.
                    handler.taskExecutor.execute(new WorkerTask(handler, 0));
                }
            } else {
                WorkLogger.getInstance().debug(TAG,
                        "Timer with " + workId + " is already marked as complete.");
            }
        }
    }
}
