package unnamed;

/**
 * Told how far a load has got.
 */
public interface LoaderCallbacks {
    void onProgress(int progress);
}
