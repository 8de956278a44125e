/*
 * Parcelable that carries a name and an optional list of strings; writeToParcel writes the list as
 * field 1 only when it is non-null and the name as field 2, and CREATOR is the creator the
 * platform uses to rebuild instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class StringListParcel extends BaseParcelable {
   public final List values;
   public final String name;

   public StringListParcel(final String name, final ArrayList values) {
      super();
      this.values = values;
      this.name = name;
   }

   @Override
   public final void writeToParcel(final Parcel dest, final int flags) {
      // field 1: the string list (only when present), field 2: the name
      final int start = NetworkUtils.M(dest, 20293);
      if (this.values != null) {
         // Each start value is handed back to the call that closes the same section, so the list
         // section sits inside the outer one opened above.
         final int start2 = NetworkUtils.M(dest, 1);
         dest.writeStringList(this.values);
         NetworkUtils.O(dest, start2);
      }
      NetworkUtils.I(dest, 2, this.name);
      // The outer section is closed last, after both fields.
      NetworkUtils.O(dest, start);
   }

   public static final Parcelable.Creator<StringListParcel> CREATOR = new ParcelCreator(8);
}
