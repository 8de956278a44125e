/*
 * Saved state for a pager that carries a position and an optional adapter state through a Parcel,
 * on top of the parent's saved state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PagerSavedState2 extends AbsSavedState {
    public static final Parcelable.Creator<PagerSavedState2> CREATOR = new ParcelCreator2(16);
    public Parcelable adapterState;
    public int position;

    public PagerSavedState2(Parcelable paramParcelable) {
        super(paramParcelable);
    }

    public PagerSavedState2(Parcel paramParcel, ClassLoader paramClassLoader) {
        super(paramParcel, paramClassLoader);
        // A null loader falls back to this class's loader so that readParcelable can still resolve
        // the adapter state's class.
        if (paramClassLoader == null)
            paramClassLoader = PagerSavedState2.class.getClassLoader();
        // Fields are read in the order writeToParcel writes them: parent state, then position,
        // then adapter state. Changing one order without the other breaks restoring.
        this.position = paramParcel.readInt();
        this.adapterState = paramParcel.readParcelable(paramClassLoader);
    }

    @Override
    public final String toString() {
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + this.position + "}";
    }

    @Override
    public final void writeToParcel(Parcel paramParcel, int paramInt) {
        super.writeToParcel(paramParcel, paramInt);
        paramParcel.writeInt(this.position);
        paramParcel.writeParcelable(this.adapterState, paramInt);
    }
}
