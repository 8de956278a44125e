package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;

import com.dranomex.leader.eventreg.DranomexApplication;

/**
 * Kind records which constructor built this: 0 holds the lifecycle handle and 1 the application.
 * Every callback is empty, so neither target is acted on.
 */
public final class AppInitializer implements LifecycleListener {
    public final int kind;
    public final Object target;

    private final void onStart(LifecycleSource owner) {}

    private final void onStop(LifecycleSource owner) {}

    private final void onPause(LifecycleSource owner) {}

    private final void onResume(LifecycleSource owner) {}

    private final void onDestroy(LifecycleSource owner) {}

    private final void onCreate(LifecycleSource owner) {}

    public AppInitializer(EmojiCompatInitializer emojiCompatInitializer, LifecycleHandle lifecycle) {
        this.kind = 0;
        this.target = lifecycle;
    }

    public AppInitializer(DranomexApplication app) {
        this.kind = 1;
        this.target = app;
    }

    private final void onConfigChanged(LifecycleSource owner) {}

    private final void onLowMemory(LifecycleSource owner) {}

    private final void onTrimMemory(LifecycleSource owner) {}
}
