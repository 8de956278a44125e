/*
 * Writes a cache-status value as two tagged fields, current size and then maximum size, through a
 * DataEncoder. One shared INSTANCE is kept, and the class builds both field descriptors once when
 * it loads.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class CacheStatusEncoder implements ObjectEncoder {
    public static final CacheStatusEncoder INSTANCE = new CacheStatusEncoder();
    public static final FieldDescriptor CURRENT_CACHE_SIZE_DESCRIPTOR;
    public static final FieldDescriptor MAX_CACHE_SIZE_DESCRIPTOR;

    static {
        // Each descriptor gets a frozen FieldTag annotation map with its own tag number: 1 for the
        // current size and 2 for the maximum.
        HashMap localHashMap1 = LayoutInflaterHelper.mapOf(FieldTag.class, new FieldTagImpl(1));
        CURRENT_CACHE_SIZE_DESCRIPTOR = new FieldDescriptor("currentCacheSizeBytes", LayoutInflaterHelper.freeze(localHashMap1));
        HashMap localHashMap2 = LayoutInflaterHelper.mapOf(FieldTag.class, new FieldTagImpl(2));
        MAX_CACHE_SIZE_DESCRIPTOR = new FieldDescriptor("maxCacheSizeBytes", LayoutInflaterHelper.freeze(localHashMap2));
    }

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // Both casts throw ClassCastException if the arguments are not a CacheStatusData and a
        // DataEncoder.
        CacheStatusData data = (CacheStatusData)value;
        DataEncoder encoder = (DataEncoder)output;
        encoder.add(CacheStatusEncoder.CURRENT_CACHE_SIZE_DESCRIPTOR, data.currentSize);
        encoder.add(CacheStatusEncoder.MAX_CACHE_SIZE_DESCRIPTOR, data.maxSize);
    }
}
