/*
 * Abstract ObjectEncoder whose subclasses supply ObjectEncoder instances through create().
 */
package unnamed;

public abstract class Factory extends ObjectEncoder {
    public abstract ObjectEncoder create();
}
