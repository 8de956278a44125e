package unnamed;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

/**
 * Loads the emoji font from its font provider for the callback waiting on it.
 */
public abstract class FontLoader {
    public final Object lock = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback callback;
    public Context context;
    public FontHelper fontHelper;

    public abstract FontsContractCompat.FontInfo fetchFonts() throws Exception;

    /** Releases what the load held. */
    public abstract void cleanup();
}
