package unnamed;

import android.content.Context;

/**
 * Loads the emoji font in the background for its context.
 */
public abstract class EmojiLoaderHost {
    public Context context;

    /** The default emoji configuration for the context, or null when no font provider has one. */
    public abstract EmojiConfig createConfig(Context context);
}
