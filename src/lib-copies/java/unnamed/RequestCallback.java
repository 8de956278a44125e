/*
 * Reports a request's outcome: its response on success, or the Throwable on failure.
 */
package unnamed;

public interface RequestCallback {
    void onSuccess(ui request, en1 response);

    void onFailure(ui request, Throwable t);
}
