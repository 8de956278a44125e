/*
 * Immutable record pairing a model class and a data class with the ModelLoaderProvider that
 * handles them.
 */
package unnamed;

public final class TypeMapping {

    public final Class modelClass;
    public final Class dataClass;
    public final ModelLoaderProvider handler;

    public TypeMapping(Class modelClass, Class dataClass, ModelLoaderProvider handler) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.handler = handler;
    }
}
