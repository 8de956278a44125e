package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Saves the names of the classes to recreate when the owner is restored. It registers itself
 * with the registry on creation.
 */
public final class ProviderHolder implements SavedStateRegistry.SavedStateProvider {
    public final LinkedHashSet<String> classNames = new LinkedHashSet<>();

    public ProviderHolder(MultiTypeHolder registry) {
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("classes_to_restore", new ArrayList<>(classNames));
        return bundle;
    }
}
