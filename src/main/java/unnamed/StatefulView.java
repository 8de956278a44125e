/*
 * Declares reading an int-array state, applying a new state with a boolean result, and jumping to
 * the current state.
 */
package unnamed;

public interface StatefulView {
    int[] getState();

    void jumpToCurrentState();

    boolean onStateChange(int[] state);
}
