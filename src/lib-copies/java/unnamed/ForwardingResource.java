/*
 * Base for Source3 wrappers: close and timeout go to the wrapped Source3, and toString shows the
 * subclass name around the delegate's text.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingResource implements Source3 {
    public final Source3 delegate;

    public ForwardingResource(final Source3 delegate) {
        // Calling getClass on a null delegate throws NullPointerException here, at construction,
        // rather than on first use.
        delegate.getClass();
        this.delegate = delegate;
    }

    public void close() throws IOException {
        delegate.close();
    }

    public final TimeoutNodeBase timeout() {
        return this.delegate.timeout();
    }

    public final String toString() {
        return this.getClass().getSimpleName() + '(' + this.delegate + ')';
    }
}
