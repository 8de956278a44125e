package unnamed;

/**
 * Single-method callback that receives a Status2 result.
 */
public interface Callback {
    void accept(Status2 status2);
}
