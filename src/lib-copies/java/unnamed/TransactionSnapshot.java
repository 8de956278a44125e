/*
 * Parcelable snapshot of a back-stack transaction. The constructor flattens the transaction's
 * operation list into parallel arrays, and writeToParcel and the Parcel constructor carry all
 * fields across a Parcel in one fixed order. Each operation takes six consecutive ints in opData,
 * and its fragment id and two state ordinals sit at the same operation index in the other arrays.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them, because
 * Parcel data carries no field names.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class TransactionSnapshot implements Parcelable {
    public static final Parcelable.Creator<TransactionSnapshot> CREATOR = new ParcelableCreator(3);

    // six ints per operation
    public final int[] opData;

    public final ArrayList fragmentIds;

    public final int[] oldStateOrdinals;

    public final int[] currentStateOrdinals;

    public final int transition;

    public final String name;

    public final int index;

    public final int titleRes;

    public final CharSequence titleText;

    public final int shortTitleRes;

    public final CharSequence shortTitleText;

    public final ArrayList sourceNames;

    public final ArrayList targetNames;

    public final boolean reorderingAllowed;

    public TransactionSnapshot(xc transaction) {
        int size = transaction.a.size();
        // Six slots per operation, so a transaction with 3 operations gives an 18-int array.
        this.opData = new int[(size * 6)];
        // Only a transaction with its g flag set is flattened; otherwise StateChecks.fail is
        // called with "Not on back stack".
        if (transaction.g) {
            this.fragmentIds = new ArrayList(size);
            this.oldStateOrdinals = new int[size];
            this.currentStateOrdinals = new int[size];
            int i2 = 0;
            for (int i3 = 0; i3 < size; i3++) {
                FragmentCallback fragmentCallback = (FragmentCallback) transaction.a.get(i3);
                // For operation i the base is 6i: command at 6i, expanded as 1 or 0 at 6i+1, then
                // enter, exit, pop-enter and pop-exit animations at 6i+2 to 6i+5. For the second
                // operation the base is 6, so it fills slots 6 to 11.
                int i4 = i2 + 1;
                this.opData[i2] = fragmentCallback.command;
                AdapterHost adapterHost = fragmentCallback.fragment;
                // An operation without a fragment stores a null id, which keeps fragmentIds
                // aligned with the operation index.
                this.fragmentIds.add(adapterHost != null ? adapterHost.who : null);
                int[] iArr = this.opData;
                iArr[i4] = fragmentCallback.expanded ? 1 : 0;
                iArr[i2 + 2] = fragmentCallback.enterAnim;
                iArr[i2 + 3] = fragmentCallback.exitAnim;
                int i5 = i2 + 5;
                iArr[i2 + 4] = fragmentCallback.popEnterAnim;
                i2 += 6;
                iArr[i5] = fragmentCallback.popExitAnim;
                // States are kept as enum ordinals, so reordering that enum's constants would
                // change the meaning of stored snapshots.
                this.oldStateOrdinals[i3] = fragmentCallback.oldState.ordinal();
                this.currentStateOrdinals[i3] = fragmentCallback.currentState.ordinal();
            }
            this.transition = transaction.f;
            this.name = transaction.i;
            this.index = transaction.s;
            this.titleRes = transaction.j;
            this.titleText = transaction.k;
            this.shortTitleRes = transaction.l;
            this.shortTitleText = transaction.m;
            this.sourceNames = transaction.n;
            this.targetNames = transaction.o;
            this.reorderingAllowed = transaction.p;
            return;
        }
        StateChecks.fail("Not on back stack");
        throw null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i2) {
        // This write order must match the Parcel constructor exactly: the arrays, then transition,
        // name, index, title resource and text, short title resource and text, the two name lists,
        // and finally the flag.
        parcel.writeIntArray(this.opData);
        parcel.writeStringList(this.fragmentIds);
        parcel.writeIntArray(this.oldStateOrdinals);
        parcel.writeIntArray(this.currentStateOrdinals);
        parcel.writeInt(this.transition);
        parcel.writeString(this.name);
        parcel.writeInt(this.index);
        parcel.writeInt(this.titleRes);
        // The CharSequence goes through TextUtils so that it can be read back with
        // TextUtils.CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(this.titleText, parcel, 0);
        parcel.writeInt(this.shortTitleRes);
        TextUtils.writeToParcel(this.shortTitleText, parcel, 0);
        parcel.writeStringList(this.sourceNames);
        parcel.writeStringList(this.targetNames);
        // The boolean travels as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(this.reorderingAllowed ? 1 : 0);
    }

    public TransactionSnapshot(Parcel parcel) {
        this.opData = parcel.createIntArray();
        this.fragmentIds = parcel.createStringArrayList();
        this.oldStateOrdinals = parcel.createIntArray();
        this.currentStateOrdinals = parcel.createIntArray();
        this.transition = parcel.readInt();
        this.name = parcel.readString();
        this.index = parcel.readInt();
        this.titleRes = parcel.readInt();
        Parcelable.Creator<CharSequence> creator = TextUtils.CHAR_SEQUENCE_CREATOR;
        this.titleText = (CharSequence) creator.createFromParcel(parcel);
        this.shortTitleRes = parcel.readInt();
        this.shortTitleText = (CharSequence) creator.createFromParcel(parcel);
        this.sourceNames = parcel.createStringArrayList();
        this.targetNames = parcel.createStringArrayList();
        this.reorderingAllowed = parcel.readInt() != 0;
    }
}
