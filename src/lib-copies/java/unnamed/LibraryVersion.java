/*
 * Value object pairing a library name with a non-null version string; equality and hashing use
 * both fields, and toString renders them in braces.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libName, String version) {
        this.libraryName = libName;
        // A null version is reported through ErrorLogger before construction is aborted.
        if (version == null) {
            ErrorLogger.report("Null version");
            throw null;
        } else {
            this.version = version;
        }
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof LibraryVersion) {
                LibraryVersion libraryVersion = (LibraryVersion) o;
                if (this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Mixes the name hash with the constant 1000003 and then XORs in the version hash, so equal
     * objects hash equally.
     */
    public final int hashCode() {
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return Utils.appendClosing(sb, this.version, "}");
    }
}
