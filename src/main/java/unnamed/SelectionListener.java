package unnamed;

/**
 * Single-method callback that receives the Status2 passed on each change.
 */
public interface SelectionListener {
    void onChanged(Status2 status2);
}
