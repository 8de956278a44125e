/*
 * Parcelable feature descriptor with a name, an int code and a long version, where getVersion
 * supplies the effective version used by equals, hashCode, toString and the parcel. Two features
 * are equal when their names match, including both null, and their effective versions match. The
 * raw code therefore counts only when the long version is -1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ClientFeature extends ParcelableBase {
    public static final Parcelable.Creator<ClientFeature> CREATOR = new ParcelCreator(22);
    public final String name;
    public final int code;
    public final long version;

    /**
     * Describes CLIENT_TELEMETRY at version 1; the code -1 is still written to the parcel, but
     * getVersion ignores it because version is not -1.
     */
    public ClientFeature() {
        this.name = "CLIENT_TELEMETRY";
        this.version = 1L;
        this.code = -1;
    }

    // Falls back to the int version when the long version is unset (-1).
    public final long getVersion() {
        long value = this.version;
        return value == -1 ? this.code : value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClientFeature) {
            ClientFeature clientFeature = (ClientFeature) obj;
            String str = this.name;
            if (((str != null && str.equals(clientFeature.name)) || (str == null && clientFeature.name == null)) && getVersion() == clientFeature.getVersion()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(getVersion())});
    }

    @Override
    public final String toString() {
        MultiTypeHolder helper = new MultiTypeHolder(this);
        helper.appendKeyValue(this.name, "name");
        helper.appendKeyValue(Long.valueOf(getVersion()), "version");
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = NetworkUtils.beginObject(parcel, 20293);
        NetworkUtils.writeString(parcel, 1, this.name);
        NetworkUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        // Field 3 carries the effective version, so a feature with version -1 and code 5 is
        // written with version 5.
        long version = getVersion();
        NetworkUtils.writeHeader(parcel, 3, 8);
        parcel.writeLong(version);
        NetworkUtils.finishObject(parcel, start);
    }

    public ClientFeature(long version, int code, String name) {
        this.name = name;
        this.code = code;
        this.version = version;
    }
}
