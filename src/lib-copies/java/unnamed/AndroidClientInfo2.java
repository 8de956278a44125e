/*
 * Wraps an AndroidClientInfo as a ClientInfo whose client type is always ANDROID_FIREBASE.
 * Equality, hashing and the text form are all built from that fixed type and the wrapped info.
 */
package unnamed;

public final class AndroidClientInfo2 extends ClientInfo {
    public final AndroidClientInfo androidClientInfo;

    public AndroidClientInfo2(AndroidClientInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientInfo)) {
            return false;
        }
        ClientInfo other = (ClientInfo) obj;
        if (ClientType.ANDROID_FIREBASE.equals(ClientType.ANDROID_FIREBASE) && this.androidClientInfo.equals(((AndroidClientInfo2) other).androidClientInfo)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fixed type's hash with the wrapped info's hash using the 1000003 multiplier
        // and XOR, so equal wrapped infos always give equal hashes, as equals requires.
        return ((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ this.androidClientInfo.hashCode();
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
