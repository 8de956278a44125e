package unnamed;

/**
 * Told how far a paged list has scrolled and which position it settled on.
 */
public interface ScrollListener {
    void onPositionOffset(int position, float offset);

    void setSelectedPosition(int position);
}
