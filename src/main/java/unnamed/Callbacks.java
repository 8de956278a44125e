package unnamed;

/**
 * Told when its owner starts and stops.
 */
public interface Callbacks {
    void onStart();

    void onStop();
}
