package unnamed;

import androidx.lifecycle.LifecycleRegistry;

/**
 * Counts the process's started and resumed activities, and which process events it has sent.
 */
public abstract class ProcessLifecycleTracker {
    public LifecycleRegistry registry;
    public int startedCount;
    public int resumedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
}
