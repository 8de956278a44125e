/*
 * Saved state for a text input layout: an error text and an end-icon checked flag, stored after
 * the superclass state. writeToParcel writes the error with TextUtils and then the flag as an int.
 * The Parcel constructor reads them back in that order, and CREATOR is ParcelCreator2 type 14.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class TextInputSavedState extends AbsSavedState {
    public static final Parcelable.Creator<TextInputSavedState> CREATOR = new ParcelCreator2(14);
    public CharSequence error;
    public boolean endIconChecked;

    public TextInputSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // Only 1 maps to true; any other int reads as false.
        this.endIconChecked = parcel.readInt() == 1;
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + this.error + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        TextUtils.writeToParcel(this.error, parcel, i);
        parcel.writeInt(this.endIconChecked ? 1 : 0);
    }

    public TextInputSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
