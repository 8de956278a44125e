package unnamed;

/**
 * One scan of a ScanHost, run on its shared thread.
 */
public final class ScanTask implements Runnable {
    public final ScanHost host;
    public final int kind;

    public ScanTask(ScanHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.host.scan(this.kind);
    }
}
