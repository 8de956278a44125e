/*
 * Hands a GeneratedMessage straight to BaseSession and adds nothing else.
 */
package unnamed;

public final class SessionWrapper extends BaseSession {
    public SessionWrapper(GeneratedMessage message) {
        super(message);
    }
}
