/*
 * Callback that receives an error level, the throwable and related bytes.
 */
package unnamed;

public interface ErrorHandler {
    void onError(int level, Throwable t, byte[] data);
}
