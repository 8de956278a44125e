/*
 * Runnable that sets the shared AtomicBoolean to true when run. Both switch branches do the same,
 * so type does not change the effect.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlagSetter implements Runnable {
    public final AtomicBoolean flag;
    public final int type;

    public AtomicFlagSetter(AtomicBoolean ref, int i) {
        this.type = i;
        this.flag = ref;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.flag.set(true);
                return;
            default:
                this.flag.set(true);
                return;
        }
    }
}
