/*
 * Opens one resource id through a DrawableDecoder with the given Resources and Theme, hands the
 * result to a callback, and keeps it so release can close it. Until execute succeeds, release has
 * nothing to close, and cancel does nothing.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;

public final class ResourceFetcher implements Request3 {
    public final Resources.Theme theme;
    public final Resources resources;
    public final DrawableDecoder loader;
    public final int resourceId;
    /**
     * Null until execute succeeds; afterwards holds the opened object for release.
     */
    public Object data;

    public ResourceFetcher(
        Resources.Theme theme,
        Resources resources,
        DrawableDecoder loader,
        int resourceId
    ) {
        this.theme = theme;
        this.resources = resources;
        this.loader = loader;
        this.resourceId = resourceId;
    }

    @Override
    public final Class getResponseType() {
        return this.loader.getDataClass();
    }

    @Override
    public final void release() {
        Object data = this.data;
        if (data == null) {
            return;
        }
        try {
            // An IOException from closing is swallowed, so release does not report it.
            this.loader.close(data);
        } catch (IOException e) {
        }
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void execute(
        JobPriority priority,
        final ResultCallback4 callback
    ) {
        // Only a missing resource is reported through onError; any other exception from open
        // leaves this method.
        try {
            DrawableDecoder loader = this.loader;
            Resources.Theme theme = this.theme;
            Resources resources = this.resources;
            int resourceId = this.resourceId;
            Object result = loader.open(
                resources,
                resourceId,
                theme
            );
            this.data = result;
            callback.onSuccess(result);
        } catch (Resources.NotFoundException e) {
            callback.onError(e);
        }
    }

    @Override
    public final int getPriority() {
        return 1;
    }
}
