/*
 * One Parcelable creator shared by many saved-state classes, with the class chosen by the type
 * number given at construction. Each class stores a ParcelCreator2 with its own number as CREATOR.
 * Both createFromParcel variants and newArray switch on that number to build the matching object
 * or array, and any number outside 0 to 16 selects SavedState. The one-argument createFromParcel
 * passes a null class loader where the two-argument form passes the loader it was given.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator2 implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed per instance, and it selects the same class in all three switches; e.g. 7 builds a
     * CheckedSavedState and CheckedSavedState arrays.
     */
    public final int type;
    public ParcelCreator2(int i) {
        this.type = i;
    }
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        switch (this.type) {
            case 0:
                // Type 0 accepts only a parcel whose first parcelable is null, and then returns
                // the shared EMPTY_STATE; a non-null super state goes to the checkState call
                // instead.
                if (source.readParcelable(null) == null) {
                    return AbsSavedState.EMPTY_STATE;
                } else {
                    Preconditions.checkState("superState must be null");
                }
                break;
            case 1:
                return new ChipSavedState(source, null);
            case 2:
                return new SliderSavedState(source, null);
            case 3:
                return new SearchSavedState(source, null);
            case 4:
                return new TabSavedState(source, null);
            case 5:
                return new MenuSavedState(source, null);
            case 6:
                return new ExpandableSavedState(source, null);
            case 7:
                return new CheckedSavedState(source, null);
            case 8:
                return new ToolbarSavedState(source, null);
            case 9:
                return new ProgressSavedState(source, null);
            case 10:
                return new PagerSavedState(source, null);
            case 11:
                return new NavigationSavedState(source, null);
            case 12:
                return new SwitchSavedState(source, null);
            case 13:
                // LegacySavedState is the only class here built without a class loader.
                return new LegacySavedState(source);
            case 14:
                return new TextInputSavedState(source, null);
            case 15:
                return new RatingSavedState(source, null);
            case 16:
                return new PagerSavedState2(source, null);
            default:
                // From API 24 the loader-taking SavedState constructor reads the whole parcel.
                // Below that, the base is read first and the three fields follow in the order
                // selectedPosition, scrollOffset, layoutState, which must match the order they
                // were written.
                if (Build.VERSION.SDK_INT >= 24) {
                    return new SavedState(source, null);
                }
                SavedState state = new SavedState(source);
                state.selectedPosition = source.readInt();
                state.scrollOffset = source.readInt();
                state.layoutState = source.readParcelable(null);
                return state;
        }
        // Reached only from type 0 when a non-null super state was found and checkState returned.
        return null;
    }
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new AbsSavedState[size];
            case 1:
                return new ChipSavedState[size];
            case 2:
                return new SliderSavedState[size];
            case 3:
                return new SearchSavedState[size];
            case 4:
                return new TabSavedState[size];
            case 5:
                return new MenuSavedState[size];
            case 6:
                return new ExpandableSavedState[size];
            case 7:
                return new CheckedSavedState[size];
            case 8:
                return new ToolbarSavedState[size];
            case 9:
                return new ProgressSavedState[size];
            case 10:
                return new PagerSavedState[size];
            case 11:
                return new NavigationSavedState[size];
            case 12:
                return new SwitchSavedState[size];
            case 13:
                return new LegacySavedState[size];
            case 14:
                return new TextInputSavedState[size];
            case 15:
                return new RatingSavedState[size];
            case 16:
                return new PagerSavedState2[size];
            default:
                return new SavedState[size];
        }
    }
    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (this.type) {
            case 0:
                if (source.readParcelable(loader) == null) {
                    return AbsSavedState.EMPTY_STATE;
                } else {
                    Preconditions.checkState("superState must be null");
                }
                break;
            case 1:
                return new ChipSavedState(source, loader);
            case 2:
                return new SliderSavedState(source, loader);
            case 3:
                return new SearchSavedState(source, loader);
            case 4:
                return new TabSavedState(source, loader);
            case 5:
                return new MenuSavedState(source, loader);
            case 6:
                return new ExpandableSavedState(source, loader);
            case 7:
                return new CheckedSavedState(source, loader);
            case 8:
                return new ToolbarSavedState(source, loader);
            case 9:
                return new ProgressSavedState(source, loader);
            case 10:
                return new PagerSavedState(source, loader);
            case 11:
                return new NavigationSavedState(source, loader);
            case 12:
                return new SwitchSavedState(source, loader);
            case 13:
                return new LegacySavedState(source);
            case 14:
                return new TextInputSavedState(source, loader);
            case 15:
                return new RatingSavedState(source, loader);
            case 16:
                return new PagerSavedState2(source, loader);
            default:
                if (Build.VERSION.SDK_INT >= 24) {
                    return new SavedState(source, loader);
                }
                SavedState state = new SavedState(source);
                state.selectedPosition = source.readInt();
                state.scrollOffset = source.readInt();
                state.layoutState = source.readParcelable(loader);
                return state;
        }
        return null;
    }
}
