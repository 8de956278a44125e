/*
 * Pairs a floating action button with a listener. Equality and hash use only the listener, so
 * holders with different buttons but equal listeners are equal, and a null listener makes both
 * methods throw.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabHolder {
    public final FloatingActionButton fab;
    public final ClipDataBuilderApi31 listener;

    public FabHolder(FloatingActionButton fab, ClipDataBuilderApi31 listener) {
        this.fab = fab;
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FabHolder && ((FabHolder) o).listener.equals(this.listener);
    }

    @Override
    public int hashCode() {
        return this.listener.hashCode();
    }
}
