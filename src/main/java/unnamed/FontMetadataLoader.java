package unnamed;

import java.util.concurrent.Executor;

/**
 * Loads emoji metadata from a font provider on executor, set under lock.
 */
public abstract class FontMetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
}
