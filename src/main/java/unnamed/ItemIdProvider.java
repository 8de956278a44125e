package unnamed;

import android.widget.AdapterView;

/**
 * Told when an answer's text is removed or a list selects nothing.
 */
public interface ItemIdProvider {
    void onTextRemoved(CharSequence text, int position);

    void onNothingSelected(AdapterView adapterView, int position, int id);
}
