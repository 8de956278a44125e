/*
 * Starts background work for a URI, a URI with an input event, or a session. Each runs through
 * BitmapUtils.async on a scope built from AndroidDispatchers.dispatcher, and the returned job is
 * passed through lh1.b to give a FutureResult. Each task object receives this handler along with
 * its inputs.
 */
package unnamed;

import android.net.Uri;
import android.view.InputEvent;

public final class InputEventHandler {
    public final ActionService service;

    public InputEventHandler(ActionService service) {
        this.service = service;
    }

    public FutureResult handleUri(Uri uri) {
        return lh1.b(BitmapUtils.async(
            FragmentHostBase.scopeOf(AndroidDispatchers.dispatcher),
            new UriTask(this, uri, null, 5)
        ));
    }

    public FutureResult handleInputEvent(
            Uri uri,
            final InputEvent inputEvent
    ) {
        return lh1.b(BitmapUtils.async(
                FragmentHostBase.scopeOf(AndroidDispatchers.dispatcher),
                new InputEventTask(this, uri, inputEvent, null, 3)
        ));
    }

    public FutureResult startSession() {
        return lh1.b(BitmapUtils.async(
                FragmentHostBase.scopeOf(AndroidDispatchers.dispatcher),
                new SessionTask(this, null, 2)
        ));
    }

    public FutureResult handleRequest(
        final ActionRequest request
    ) {
        throw null;
    }

    public FutureResult handleAuth(
        final AuthRequest auth
    ) {
       throw null;
    }

    public FutureResult handleTargetRequest(final TargetRequest request) {
        throw null;
    }

    public FutureResult handleSourceRequest(final SourceRequest request) {
        throw null;
    }
}
