package unnamed;

/**
 * Work of the analytics service, run on its worker thread; the target is the service or its
 * receiver.
 */
public final class MeasurementTask implements Runnable {
    public final int kind;
    public final Object target;

    public MeasurementTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        Object service = this.target instanceof DispatchingReceiver ? ((DispatchingReceiver) this.target).target : this.target;
        ((MeasurementService) service).handleTask(this.kind);
    }
}
