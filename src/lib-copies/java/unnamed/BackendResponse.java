/*
 * Immutable value holding a status code and a wait in milliseconds, with value-based equality,
 * hashing and a readable string form.
 */
package unnamed;

public final class BackendResponse {
    public final int status;
    public final long nextRequestWaitMillis;

    public BackendResponse(final int status, final long nextRequestWaitMillis) {
        // A zero status is treated as missing: the error is logged and throwing null raises a
        // NullPointerException.
        if (status == 0) {
            ErrorLogger.nullError("Null status");
            throw null;
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(final Object o) {
        return o == this || (o instanceof BackendResponse && LayoutInflaterHelper.sameValue(this.status, ((BackendResponse) o).status) && this.nextRequestWaitMillis == ((BackendResponse) o).nextRequestWaitMillis);
    }

    @Override
    public final int hashCode() {
        final int hash = LayoutInflaterHelper.valueHash(this.status);
        final long nextRequestWaitMillis = this.nextRequestWaitMillis;
        // The 64-bit wait is folded into an int by XORing its high and low 32 bits before it is
        // mixed with the status hash.
        return 1000003 * (hash ^ 0xF4243) ^ (int) (nextRequestWaitMillis ^ nextRequestWaitMillis >>> 32);
    }

    @Override
    public final String toString() {
        final int status = this.status;
        final StringBuilder sb = new StringBuilder("BackendResponse{status=");
        sb.append(LayoutInflaterHelper.valueName(status));
        sb.append(", nextRequestWaitMillis=");
        sb.append(this.nextRequestWaitMillis);
        sb.append("}");
        return sb.toString();
    }
}
