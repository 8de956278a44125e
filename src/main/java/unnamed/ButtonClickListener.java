package unnamed;

import android.view.View;

/**
 * The map buttons of a scheme object's details: kind 0 shows the object on the map, kind 1 starts
 * a route there, kind 2 ends one there. The details close.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final SchemeObjectDetailsFragment fragment;
    public final int kind;

    public ButtonClickListener(SchemeObjectDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SchemeObjectDetailsFragment fragment = this.fragment;
        PageSchemeInfo item = fragment.schemeObject;
        if (fragment.callbacks != null) {
            fragment.callbacks.openMapForObjects(true, this.kind == 0 ? item : null, this.kind == 1 ? item : null, this.kind == 2 ? item : null);
        }
        fragment.dismiss();
    }
}
