/*
 * Callback for an operation's outcome: onError receives an exception, onSuccess receives a result
 * object.
 */
package unnamed;

public interface ResultCallback4 {
    void onError(Exception exc);

    void onSuccess(Object obj);
}
