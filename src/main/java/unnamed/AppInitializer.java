package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dranomex.leader.eventreg.DranomexApplication;

/**
 * Kind records which constructor built this: 0 holds the lifecycle handle and 1 the application.
 * Every callback here is empty: LifecycleAdapter (kind 0) acts on the events for both.
 */
public final class AppInitializer implements LifecycleObserver {
    public final int kind;
    public final Object target;

    private final void onStart(LifecycleOwner owner) {}

    private final void onStop(LifecycleOwner owner) {}

    private final void onPause(LifecycleOwner owner) {}

    private final void onResume(LifecycleOwner owner) {}

    private final void onDestroy(LifecycleOwner owner) {}

    private final void onCreate(LifecycleOwner owner) {}

    public AppInitializer(EmojiCompatInitializer emojiCompatInitializer, Lifecycle lifecycle) {
        this.kind = 0;
        this.target = lifecycle;
    }

    public AppInitializer(DranomexApplication app) {
        this.kind = 1;
        this.target = app;
    }

    private final void onConfigChanged(LifecycleOwner owner) {}

    private final void onLowMemory(LifecycleOwner owner) {}

    private final void onTrimMemory(LifecycleOwner owner) {}
}
