/*
 * Bridges an AndroidX Lifecycle to Glide's Lifecycle interface. The constructor registers this
 * object as an observer, and every start, stop or destroy event is forwarded to each listener in
 * the set. On destroy it unregisters itself.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.manager.LifecycleListener;

import java.util.HashSet;

/**
 * Tells image-loading listeners when an AndroidX lifecycle starts, stops and is destroyed. A new
 * listener is told the current state at once.
 */
public final class GlideLifecycle implements com.bumptech.glide.manager.Lifecycle, DefaultLifecycleObserver {
    public final HashSet<LifecycleListener> listeners = new HashSet<>();
    public final Lifecycle lifecycle;

    public GlideLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // It iterates over a copy, so a listener may add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (LifecycleListener listener : new HashSet<>(listeners)) {
            listener.onStart();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        for (LifecycleListener listener : new HashSet<>(listeners)) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        for (LifecycleListener listener : new HashSet<>(listeners)) {
            listener.onDestroy();
        }
        // Once it is unregistered, no further events from this lifecycle reach the listeners.
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        // A listener added late gets the matching call at once: DESTROYED gives onDestroy, STARTED
        // or RESUMED gives onStart, and CREATED or earlier gives onStop.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            listener.onDestroy();
        } else if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }
}
