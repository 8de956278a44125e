/*
 * Identifies a provided type together with whether it is given as a single value or a set
 * contribution; keys with equal type and equal flag are equal and hash alike, so they can key hash
 * maps.
 */
package unnamed;

import com.google.firebase.components.Qualified;

/**
 * A provided type, as a single value or as a set contribution.
 */
public final class DependencyKey {
    public final Qualified type;
    public final boolean isSet;

    public DependencyKey(Qualified type, boolean isSet) {
        this.type = type;
        this.isSet = isSet;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DependencyKey)) {
            return false;
        }
        DependencyKey key = (DependencyKey) other;
        return key.type.equals(this.type) && key.isSet == this.isSet;
    }

    @Override
    public int hashCode() {
        // Both fields that equals compares feed the hash, so equal keys always get equal hashes.
        return (this.type.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(this.isSet).hashCode();
    }
}
