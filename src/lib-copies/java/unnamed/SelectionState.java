/*
 * Parcelable pair of a string list and a yc list. The Parcel constructor reads them in the same
 * order writeToParcel writes them, names first, so the two must be changed together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SelectionState implements Parcelable {
    public static final Parcelable.Creator<SelectionState> CREATOR = new ParcelableCreator(4);
    public final ArrayList names;
    public final ArrayList entries;

    public SelectionState(Parcel in) {
        this.names = in.createStringArrayList();
        this.entries = in.createTypedArrayList(yc.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.names);
        dest.writeTypedList(this.entries);
    }

}
