/*
 * Wraps the callback of an emoji metadata load so that either outcome, success or failure, first
 * reaches the wrapped callback and then shuts down the executor.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Hands a metadata load's outcome to the waiting callback, then shuts the loading thread down.
 */
public final class ExecutorLoaderCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public ExecutorLoaderCallback(EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo metadataRepo) {
        // The shutdown sits in finally, so the executor stops even when the wrapped callback
        // throws; shutdown lets queued work finish but takes no new tasks.
        try {
            this.callback.onLoaded(metadataRepo);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        // Failure ends the same way, so either outcome shuts the executor down.
        try {
            this.callback.onFailed(throwable);
        } finally {
            this.executor.shutdown();
        }
    }
}
