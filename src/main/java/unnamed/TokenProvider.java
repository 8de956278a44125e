package unnamed;

/**
 * Fetches a token, blocking until it has one.
 */
public interface TokenProvider {
    String getToken() throws Exception;
}
