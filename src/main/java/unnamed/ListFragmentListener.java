package unnamed;

/**
 * A screen that hosts image slides or image-driven lists and answers its child pages.
 */
public interface ListFragmentListener {
    /** An image (a slide, menu entry or filter) was chosen. */
    void onImageSelected(ExpoImage image);

    /** Whether the host's images are shown at all in their own way. */
    boolean isAvailable();

    /** Whether the images are stretched to the whole view. */
    boolean isFitXY();

    /** The user closed the host. */
    void onClose();

    /** A page asks to move on to the next one. */
    void onNext();
}
