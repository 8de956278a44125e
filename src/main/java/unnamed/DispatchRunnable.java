package unnamed;

/**
 * Tells the scanner's inactivity timer, on its handler, whether the device now runs on battery.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final DispatchingReceiver receiver;
    public final boolean onBattery;

    public DispatchRunnable(int kind, DispatchingReceiver receiver, boolean onBattery) {
        this.kind = kind;
        this.receiver = receiver;
        this.onBattery = onBattery;
    }

    @Override
    public void run() {
        ((ContainerView) this.receiver.target).onBattery(this.onBattery);
    }
}
