package unnamed;

/**
 * A support message queued offline (table support_request), until the server accepts it.
 */
public final class SupportRequest {
    public Integer id;
    public String message;
}
