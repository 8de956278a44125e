/*
 * Wraps asset access for a cache directory and asset path. At construction it picks a signature
 * byte table by platform version. Asset opens report compressed-asset failures to the diagnostics
 * reporter and return null in that case. Events are handed to the executor as report tasks, so
 * callers never wait for them.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class ResourceLoader {
    public final Executor executor;

    public CallbackEntry[] callbacks;

    public byte[] cacheBytes;
    public final File cacheDir;
    public final String assetPath;
    public final byte[] signature;
    public final DiagnosticsReporter reporter;
    public boolean loaded;

    public ResourceLoader(AssetManager assets, Executor executor, DiagnosticsReporter reporter, String assetPath, File cacheDir) {
        this.loaded = false;
        this.executor = executor;
        this.reporter = reporter;
        this.assetPath = assetPath;
        this.cacheDir = cacheDir;

        int sdkInt = Build.VERSION.SDK_INT;
        byte[] sig = null;

        // Below level 24 no table matches and the signature stays null.
        if (sdkInt >= 24) {
            if (sdkInt >= 31) {
                sig = VersionSignatures.V31;
            }
            else
            switch (sdkInt) {
                // Levels 28 and 29 fall through to 30, so all three share the V28 table; for
                // example, level 29 ends with V28.
                case 28: {
                }
                case 29: {
                }
                case 30: {
                    sig = VersionSignatures.V28;
                    break;
                }
                case 26: {
                    sig = VersionSignatures.V26;
                    break;
                }
                case 27: {
                    sig = VersionSignatures.V27;
                    break;
                }
                // Level 24 falls through to 25, so both use the V24 table.
                case 24: {
                }
                case 25: {
                    sig = VersionSignatures.V24;
                    break;
                }
            }
        }
        signature = sig;
    }

    public final FileInputStream openAsset(AssetManager assets, String path) throws IOException {
        try {
            // openFd works only for assets stored uncompressed; any IOException other than
            // FileNotFoundException propagates to the caller.
            final AssetFileDescriptor descriptor = assets.openFd(path);
            return descriptor.createInputStream();
        } catch (final FileNotFoundException e) {
            final String message = e.getMessage();
            // A not-found error whose message mentions compression is reported; any other
            // not-found error is swallowed silently. Both end in null.
            if (message != null && message.contains("compressed")) {
                reporter.reportCompressedAsset();
            }
        }
        return null;
    }

    public final void dispatchEvent(int i, Serializable obj) {
        // The task is queued with the event code, the payload and kind 2, and this method returns
        // without waiting for it to run.
        executor.execute(new ResultReportTask(i, 2, this, obj));
    }
}
