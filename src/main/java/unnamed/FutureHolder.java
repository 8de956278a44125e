package unnamed;

import java.util.concurrent.Future;

/**
 * The future of a piece of background work: whether it needs rescheduling.
 */
public final class FutureHolder {
    public final Future future;

    public FutureHolder(Future future) {
        this.future = future;
    }
}
