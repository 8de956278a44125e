/*
 * Abstract base whose constructor passes zero and null for every ReferenceBase constructor
 * argument.
 */
package unnamed;

public abstract class BaseDispatcher extends ReferenceBase implements SizeProvider {
    protected BaseDispatcher() {
        super(0, null, null, null, 0);
    }
}
