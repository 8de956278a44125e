package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * The saved state of one owner: the providers registered under their keys, the state restored
 * and not yet consumed, and whether saving is allowed (between the owner's start and stop).
 */
public final class SavedStateStore {
    public final LifecycleOwner owner;
    public final Object lock = new Object();
    public final Map<String, SavedStateRegistry.SavedStateProvider> providers = new HashMap<>();
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;
    public boolean allowingSavingState = true;

    public SavedStateStore(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * Starts following the owner's lifecycle. Allowed once, while the owner is being initialized.
     */
    public void attach() {
        if (owner.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        if (attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                allowingSavingState = true;
            } else if (event == Lifecycle.Event.ON_STOP) {
                allowingSavingState = false;
            }
        });
        attached = true;
    }
}
