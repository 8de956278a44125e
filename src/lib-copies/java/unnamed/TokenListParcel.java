/*
 * Writes a version number and a list into a parcel as fields 1 and 2 of one object. The static
 * creator is a shared creator built with selector 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class TokenListParcel extends BaseParcelable {
    public static final Parcelable.Creator<TokenListParcel> CREATOR;
    public final int version;
    public List items;

    public TokenListParcel(int version, List list) {
        this.version = version;
        this.items = list;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // The value returned here is passed to finishObject after both fields, so every field
        // write must sit between the two calls.
        int m = ParcelWriter.beginObject(parcel, 20293);
        // Field 1 is declared with a size of 4, which matches the single int written next.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeList(parcel, 2, this.items);
        ParcelWriter.finishObject(parcel, m);
    }

    static {
        CREATOR = new ParcelCreator(5);
    }
}
