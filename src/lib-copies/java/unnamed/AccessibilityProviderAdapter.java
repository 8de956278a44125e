/*
 * Exposes a host's virtual nodes to the accessibility framework by delegating to the host. Node
 * and focus queries unwrap the host's AccessibilityHost entries into their info, and actions are
 * forwarded unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityProviderAdapter extends AccessibilityNodeProvider {
    public final ClipDataBuilderApi31 host;

    public AccessibilityProviderAdapter(ClipDataBuilderApi31 host) {
        this.host = host;
    }

    @Override
    @androidx.annotation.Nullable
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // An unknown id gives a null node, which is returned as null instead of failing.
        AccessibilityHost node = this.host.getNode(virtualViewId);
        return node == null ? null : node.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, @androidx.annotation.Nullable Bundle arguments) {
        return this.host.performNodeAction(virtualViewId, action, arguments);
    }

    @Override
    @androidx.annotation.Nullable
    public final List findAccessibilityNodeInfosByText(@androidx.annotation.Nullable String text, int virtualViewId) {
        // Always null, so text searches find no virtual nodes through this provider.
        return null;
    }

    @Override
    @androidx.annotation.Nullable
    public final AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityHost node = this.host.findFocusNode(focus);
        return node == null ? null : node.info;
    }
}
