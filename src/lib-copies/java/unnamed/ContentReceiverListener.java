/*
 * Adapts the platform's content-receive callback to a delegate. The incoming ContentInfo is
 * wrapped in a ContentPayload, the payload goes to the delegate, and the delegate's answer is
 * mapped back to a ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import java.util.Objects;

public final class ContentReceiverListener implements OnReceiveContentListener {
    public final ContentReceiverDelegate listener;

    public ContentReceiverListener(ContentReceiverDelegate listener) {
        this.listener = listener;
    }

    @Override
    public final ContentInfo onReceiveContent(View view, ContentInfo fallback) {
        var result = new ContentPayload(new WrapperHolder(fallback));
        // The delegate must really be a ContentReceiverHolder, or this cast throws
        // ClassCastException.
        final ContentReceiverHolder contentReceiver = (ContentReceiverHolder)listener;
        var resultPayload = contentReceiver.onReceiveContent(view, result);
        // A null answer means nothing is left over. The same payload object means the original is
        // returned unchanged. Any other payload is unwrapped, and its ContentInfo must be
        // non-null.
        return resultPayload == null? null:
                (resultPayload == result? fallback:
                        Objects.requireNonNull(resultPayload.impl.getContentInfo()));
    }
}
