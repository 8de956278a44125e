/*
 * Receives a request's outcome: an exception on failure, or a result with its status and code.
 */
package unnamed;

public interface RequestCallback2 {
    void onError(Request2 request, Exception exception, Request3 status, int code);

    void onResult(Request2 request, Object result, Request3 status, int code, Request2 sourceRequest);
}
