/*
 * Parcelable view state that carries a selected position, a scroll offset and a nested layout
 * state after the base view state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedState extends View.BaseSavedState {
  public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator2(17);

  public int selectedPosition;
  public int scrollOffset;
  public Parcelable layoutState;

  /**
   * Reads in the same order that writeToParcel writes: the base state, the two ints, then the
   * nested Parcelable. The two orders must stay in step.
   */
  public SavedState(Parcel in, ClassLoader loader) {
    super(in, loader);
    selectedPosition = in.readInt();
    scrollOffset = in.readInt();
    layoutState = in.readParcelable(loader);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(selectedPosition);
    dest.writeInt(scrollOffset);
    dest.writeParcelable(layoutState, flags);
  }

  /**
   * Reads only the base state, so the two ints stay at zero and layoutState stays null.
   */
  public SavedState(Parcel in) {
    super(in);
  }

  public SavedState(Parcelable superState) {
    super(superState);
  }
}
