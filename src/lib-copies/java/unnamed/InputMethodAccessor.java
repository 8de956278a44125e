/*
 * Abstract contract for reading the input view, the input binding and the active state from an
 * InputMethodManager.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class InputMethodAccessor {
        public abstract View getInputView(InputMethodManager inputMethodManager);
        public abstract Object getInputBinding(InputMethodManager inputMethodManager);
        public abstract boolean isActive(InputMethodManager inputMethodManager);
    }
