/*
 * Forwards each dispatched point to a consumer that can be swapped at any time, and drops events
 * while none is set.
 */
package unnamed;

public final class DelegatingListener implements Point2Listener {
    public Point2Consumer delegate;

    @Override
    public final void dispatch(Point2 e) {
        Point2Consumer handler = this.delegate;
        if (handler != null) {
            handler.accept(e);
        }
    }
}
