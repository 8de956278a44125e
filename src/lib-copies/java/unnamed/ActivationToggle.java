/*
 * Tracks one on/off flag against a shared ActivationCounter. Each real change moves the counter's
 * count by one, and switching on also dispatches this toggle to the counter after the count is
 * updated.
 */
package unnamed;

public final class ActivationToggle {
    public final ActivationCounter counter;
    public final ClipDataBuilderApi31 listener;

    public ActivationToggle(ActivationCounter counter, ClipDataBuilderApi31 listener) {
        this.counter = counter;
        this.version = -1;
        this.listener = listener;
    }


    public final void setActive(boolean value) {
        // Setting the value it already has does nothing, so the count moves only on transitions.
        if (value != this.active) {
            this.active = value;
            byte delta;
            if (this.active) {
                delta = 1;
            } else {
                delta = -1;
            }

            ActivationCounter counter = this.counter;
            int previous = counter.count;
            boolean wasRunning = counter.running;
            counter.count += delta;
            // If running is already set, only the count changes and the settle loop below is
            // skipped.
            if (!wasRunning) {
                counter.running = true;

                // Settle until the count no longer changes
                while(true) {
                    // With no other writer this takes two passes: the first read sees the changed
                    // count, and the second matches it and clears running.
                    int current = counter.count;
                    if (previous == current) {
                        counter.running = false;
                        break;
                    }
                    previous = current;
                }
            }

            if (this.active) {
                this.counter.dispatch(this);
            }

        }
    }

    public boolean active;
    public int version;
}
