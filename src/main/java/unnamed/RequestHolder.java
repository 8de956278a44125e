/*
 * Mutable holder carrying one RequestData in a public field, null until assigned.
 */
package unnamed;

public final class RequestHolder {
        public RequestData request;
    }
