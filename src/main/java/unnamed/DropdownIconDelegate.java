package unnamed;

import android.widget.AutoCompleteTextView;

/**
 * Keeps a drop-down field's icon in step with whether its popup is showing.
 */
public abstract class DropdownIconDelegate {
    public AutoCompleteTextView popup;
    public boolean popupState;

    public abstract void applyPopupState(boolean showing);
}
