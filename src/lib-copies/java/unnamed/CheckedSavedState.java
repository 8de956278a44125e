/*
 * Saved view state holding one checked flag, written after the superclass state and read back in
 * the same order. Its CREATOR is a ParcelCreator2 of type 7, which rebuilds it through the Parcel
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckedSavedState extends AbsSavedState {
  public static final Parcelable.Creator<CheckedSavedState> CREATOR =
      new ParcelCreator2(7);
  
  public boolean checked;

  public CheckedSavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    if (classLoader == null) {
      classLoader = CheckedSavedState.class.getClassLoader();
    }
    
    this.checked = parcel.readInt() == 1;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeInt(this.checked ? 1 : 0);
  }
  
  public CheckedSavedState(Parcelable parcelable) {
    super(parcelable);
  }
  
}
