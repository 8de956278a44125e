/*
 * Walks a view tree depth first, but descends only through views present in listenerViews,
 * checking children before the view's own tagged listener list.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.dranomex.leader.eventreg.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyManager {

    public static final ArrayList sInstances = new ArrayList();
    public WeakHashMap listenerViews;
    public SparseArray keyTargets;
    public WeakReference focusedView;

    public final View findUnhandledKeyTarget(final View view) {
        WeakHashMap mListenerViews = listenerViews;
        // A null map or an unregistered view ends this branch with null.
        if (mListenerViews != null && mListenerViews.containsKey(view)) {
            if (view instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup) view;
                // Children are tried from the last index down, and the first non-null result is
                // returned.
                for (int i = viewGroup.getChildCount() - 1; i >= 0; --i) {
                    final View unhandledKeyTarget = this.findUnhandledKeyTarget(viewGroup.getChildAt(i));
                    if (unhandledKeyTarget != null)
                        return unhandledKeyTarget;
                }
            }
            // When the view's tagged list of unhandled-key listeners is non-empty,
            // Preconditions.fail is called.
            final ArrayList list = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (list != null) {
                int last = list.size() - 1;
                if (last >= 0)
                    Preconditions.fail();
            }
        }
        return null;
    }
}
