package unnamed;

/**
 * The outcome of an operation on the printer's port: a status code, the number of bytes it moved,
 * a message, and the bytes read when there were some.
 */
public final class PortResult {
    public final int status;
    public final int length;
    public final Object message;
    public Object data;

    public PortResult(Object message, int status) {
        this(status, 0, message);
    }

    public PortResult(int status, int length, Object message) {
        this.status = status;
        this.length = length;
        this.message = message;
    }
}
