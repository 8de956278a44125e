package unnamed;

import android.content.Context;
import android.view.ActionMode;

import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.collection.SimpleArrayMap;

/**
 * Hands the events of a support action mode to a platform ActionMode.Callback, with the mode and
 * its menus wrapped as platform ones.
 */
public final class ActionModeWrapper {
    public final ActionMode.Callback callback;
    public final Context context;
    public final SimpleArrayMap menus = new SimpleArrayMap();

    public ActionModeWrapper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The support mode as a platform ActionMode. */
    public ActionMode wrap(androidx.appcompat.view.ActionMode mode) {
        return new SupportActionModeWrapper(context, mode);
    }
}
