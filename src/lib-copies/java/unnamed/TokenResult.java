/*
 * Immutable value object for a token, its expiry timestamp and a response code, with value-based
 * equality, hashing and a readable string form. responseCode 0 is treated as "no code" throughout:
 * it only equals another 0, hashes to 0 and prints as "null".
 */
package unnamed;

public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final int responseCode;

    public TokenResult(long tokenExpirationTimestamp, int responseCode, String token) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    /**
     * The builder starts with an expiry of 0L, so a token built without setting it has timestamp
     * 0.
     */
    public static TokenResultBuilder newBuilder() {
        TokenResultBuilder builder = new TokenResultBuilder(1, (byte) 0);
        builder.tokenExpirationTimestamp = 0L;
        return builder;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenResult) {
            TokenResult tokenResult = (TokenResult) o;
            if (token == null ? tokenResult.token == null : token.equals(tokenResult.token)) {
                // A code of 0 matches only another 0. Nonzero codes are compared through
                // LayoutInflaterHelper.isSameCode rather than with ==.
                if ((this.tokenExpirationTimestamp == tokenResult.tokenExpirationTimestamp) && (responseCode == 0 ? tokenResult.responseCode == 0 : LayoutInflaterHelper.isSameCode(responseCode, tokenResult.responseCode))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the multiply-by-1000003 and XOR chain. The long timestamp is folded into 32 bits by
        // XOR-ing its high and low halves.
        int hashCode = ((token == null ? 0 : token.hashCode()) ^ 1000003) * 1000003;
        long timestamp = tokenExpirationTimestamp;
        return (((hashCode ^ (((int) (timestamp >>> 32)) ^ ((int) timestamp))) * 1000003) ^ (responseCode == 0 ? 0 : LayoutInflaterHelper.hashOf(responseCode)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TokenResult{token=");
        sb.append(this.token);
        sb.append(", tokenExpirationTimestamp=");
        sb.append(this.tokenExpirationTimestamp);
        sb.append(", responseCode=");
        int i = this.responseCode;
        // Codes 1, 2 and 3 print as OK, BAD_CONFIG and AUTH_ERROR. Any other value, including 0,
        // prints "null".
        sb.append(i != 1 ? i != 2 ? i != 3 ? "null" : "AUTH_ERROR" : "BAD_CONFIG" : "OK");
        sb.append("}");
        return sb.toString();
    }
}
