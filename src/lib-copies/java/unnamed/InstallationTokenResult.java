/*
 * Immutable value that holds a token string with its expiration and creation timestamps. Equality,
 * hashing and the text form are built from all three fields.
 */
package unnamed;

public final class InstallationTokenResult {
  public final String token;
  public final long expirationTimestamp;
  public final long creationTimestamp;

  /**
   * The argument order differs from the field order: the expiration comes first, then the
   * creation, then the token.
   */
  public InstallationTokenResult(long expirationTimestamp, long creationTimestamp, String token) {
    this.token = token;
    this.expirationTimestamp = expirationTimestamp;
    this.creationTimestamp = creationTimestamp;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InstallationTokenResult) {
      InstallationTokenResult that = (InstallationTokenResult) o;
      // The token is dereferenced here and in hashCode, so it must not be null.
      return this.token.equals(that.token)
           && this.expirationTimestamp == that.expirationTimestamp
           && this.creationTimestamp == that.creationTimestamp;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    // Each step multiplies by 1000003 and then XORs in one field. A long is folded by XORing its
    // high 32 bits into its low ones, and the compound assignment then narrows the result to int.
    h *= 1000003;
    h ^= token.hashCode();
    h *= 1000003;
    h ^= (expirationTimestamp >>> 32) ^ expirationTimestamp;
    h *= 1000003;
    h ^= (creationTimestamp >>> 32) ^ creationTimestamp;
    return h;
  }

  @Override
  public final String toString() {
    return "InstallationTokenResult{"
        + "token=" + token
        + ", tokenExpirationTimestamp=" + expirationTimestamp
        + ", tokenCreationTimestamp=" + creationTimestamp
        + "}";
  }
}
