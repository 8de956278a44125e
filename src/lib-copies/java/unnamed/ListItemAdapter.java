/*
 * BaseSession subclass that only forwards its ps2 argument to the superclass constructor.
 */
package unnamed;

public final class ListItemAdapter extends BaseSession {
    public ListItemAdapter(ps2 genres) {
        super(genres);
    }
}
