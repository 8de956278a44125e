/*
 * Lookup contract that returns instances, providers and sets, by class or by key.
 */
package unnamed;

import java.util.Set;

public interface TypeRegistry {
   Object getInstance(Class type);

   Set getSetOf(Key key);

   Supplier getProvider(Class type);

   Supplier getProviderOf(Key key);

   Object getKeyInstance(Key key);
}
