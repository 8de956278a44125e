package unnamed;

/**
 * Tells whether a class is supported and supplies the info registered for it.
 */
public interface TypeAdapterRegistry {

    /**
     * Keys are Class objects, so generic type arguments cannot distinguish entries.
     */
    boolean hasTypeAdapter(Class<?> type);

    zt2 getTypeAdapter(Class<?> type);
}
