package unnamed;

import android.widget.CompoundButton;

/**
 * The two check listeners of a Material chip, which the library keeps private: the one its chip
 * group sets (internalListener) and the one the app sets (listener). CheckedChangeDispatcher's
 * library case 0 passes a check change on to both.
 */
public final class CheckableChip {
    public ChipDelegate internalListener;
    public CompoundButton.OnCheckedChangeListener listener;
}
