package unnamed;

/**
 * Told which image of a grid was tapped.
 */
public interface ImageSelectionListener {
    void onImageSelected(int position);
}
