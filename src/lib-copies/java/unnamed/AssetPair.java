/*
 * Holds one ConsensusValue and compares pairs by the identity of that value, so two pairs are
 * equal only when they wrap the very same object.
 */
package unnamed;

public final class AssetPair {
    public final ConsensusValue asset;

    public AssetPair(ConsensusValue asset) {
        this.asset = asset;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AssetPair)) return false;
        AssetPair pair = (AssetPair) obj;
        return "/assets/".equals("/assets/") && pair.asset == this.asset;
    }

    @Override
    public int hashCode() {
        // A null asset makes this throw NullPointerException.
        return asset.hashCode() ^ 0xe85539fd;
    }

    @Override
    public String toString() {
        return "Pair{" + "/assets/" + " " + asset + "}";
    }
}
