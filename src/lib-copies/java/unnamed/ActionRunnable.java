/*
 * Runs one of several boolean actions on a stored target, chosen by a kind code fixed at
 * construction. Kinds 0, 1 and 4 pass the flag straight to a delegate or callback. Kind 2 switches
 * a view's timeout and reschedules it, and kind 3 stores an active flag and reports only real
 * changes. Every other kind, including the 5 set by the DataCollectionController constructor,
 * updates a default data-collection setting and logs how it compares.
 */
package unnamed;

import android.os.Handler;

import java.util.Objects;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final boolean flag;
    public final Object target;

    /**
     * Fixes kind at 5, so run takes the default branch; a null target fails here instead of when
     * run is called.
     */
    public ActionRunnable(DataCollectionController target, boolean flag) {
        kind = 5;
        this.flag = flag;
        Objects.requireNonNull(target);
        this.target = target;
    }

    @Override
    public final void run() {
        // Each branch casts target to the type its kind expects, so a kind and target that don't
        // match fail with ClassCastException inside run.
        switch (this.kind) {
            case 0: {
                CheckStateHolder target = (CheckStateHolder) this.target;
                boolean flag = this.flag;
                target.delegate.setChecked(flag);
                return;
            }
            case 1: {
                CheckStateOwner owner = (CheckStateOwner) this.target;
                boolean flag = this.flag;
                owner.delegate.setChecked(flag);
                return;
            }
            case 2: {
                DispatchingReceiver dispatchingReceiver = (DispatchingReceiver) this.target;
                ContainerView containerView = (ContainerView) dispatchingReceiver.target;
                boolean flag = this.flag;
                containerView.timeoutEnabled = flag;
                if (containerView.attached) {
                    Handler handler = containerView.handler;
                    // A null token removes every pending callback and message on this handler, so
                    // the old timeout is dropped before a new one is posted; when the view isn't
                    // attached only the flag changes.
                    handler.removeCallbacksAndMessages(null);
                    if (containerView.timeoutEnabled) {
                        // Restart the five-minute timeout.
                        handler.postDelayed(containerView.timeoutTask, 300000L);
                    }
                }
                return;
            }
            case 3: {
                StateChangeTask target = (StateChangeTask) this.target;
                boolean flag = this.flag;
                // Must be called on the main thread, and the check comes before any state is
                // touched.
                BitmapUtils.checkMainThread();
                TaskHolder taskHolder = (TaskHolder) target.holder;
                boolean b = taskHolder.active;
                taskHolder.active = flag;
                // The listener hears only a change: setting active to true twice calls
                // onStateChanged once.
                if (b != flag) {
                    StateListener listener = (StateListener) taskHolder.listener;
                    listener.onStateChanged(flag);
                    return;
                }
                return;
            }
            case 4: {
                ExecutorHolder target = (ExecutorHolder) this.target;
                boolean flag = this.flag;
                target.callback.onFlagChanged(flag);
                return;
            }
            default: {
                DataCollectionController target = (DataCollectionController) this.target;
                MeasurementService measurementService = (MeasurementService) target.service;
                boolean b = measurementService.isCollectionEnabled();
                Boolean h = measurementService.defaultCollection;
                // b1 ends true only when the stored default is non-null and true, so null and
                // false both count as false.
                boolean b1 = false;
                if (h != null) {
                    boolean value = h.booleanValue();
                    if (value) {
                        b1 = measurementService.defaultCollection.booleanValue();
                    }
                }
                boolean flag = this.flag;
                MeasurementService measurementService1 = (MeasurementService) target.service;
                measurementService1.defaultCollection = flag;
                // Storing the same value again still goes on; it only adds an info log.
                if (b1 == flag) {
                    MeasurementLogger measurementLogger = measurementService1.logger;
                    MeasurementService.checkInitialized(measurementLogger);
                    measurementLogger.infoLog.logValue(flag, "Default data collection state already set to");
                }
                boolean b2 = measurementService1.isCollectionEnabled();
                // A warning is logged when the enabled status read after the update equals the one
                // read before, or when it disagrees with the stored default.
                if (b2 == b || measurementService1.isCollectionEnabled()
                        != (measurementService1.defaultCollection != null
                        && measurementService1.defaultCollection.booleanValue())) {
                    MeasurementLogger measurementLogger = measurementService1.logger;
                    MeasurementService.checkInitialized(measurementLogger);
                    measurementLogger.warnLog.logValues(flag, b, "Default data collection is different than actual status");
                }
                // Whatever was logged, the controller recomputes its collection state last.
                target.updateCollectionState();
                return;
            }
        }
    }

    /**
     * General form: the caller picks kind and target, and nothing here checks that they match.
     */
    public ActionRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
}
