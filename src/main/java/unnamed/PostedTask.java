package unnamed;

import androidx.core.provider.FontsContractCompat;

/**
 * Tells a font request's callback, on the thread it is posted to, that no typeface was loaded and
 * why.
 */
public final class PostedTask implements Runnable {
    public final FontsContractCompat.FontRequestCallback callback;
    public final int reason;
    public final int kind;

    public PostedTask(FontsContractCompat.FontRequestCallback callback, int reason, int kind) {
        this.callback = callback;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
