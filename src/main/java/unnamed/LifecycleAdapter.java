/*
 * Implements a single LifecycleEventObserver that does one of several unrelated jobs chosen by
 * kind. Kind 1 places a page holder once its container is attached. Kind 2 removes a pending task
 * from a handler on destroy, and kind 3 runs a runnable on the first start. Kind 0 handles emoji
 * loading and app foreground and background work through an AppInitializer, then forwards each
 * event to an optional delegate observer. Any other kind, as set by the observer constructor,
 * dispatches events to callbacks looked up per observer class. Kinds 1 to 3 remove themselves from
 * the lifecycle, so each fires its work at most once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.core.os.HandlerCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dranomex.leader.eventreg.DranomexApplication;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.NoWhenBranchMatchedException;
import java.util.concurrent.ExecutorService;

/**
 * One lifecycle observer whose behaviour is chosen by kind. target and delegate are cast per kind, so they
 * must match the kind passed in.
 */
public final class LifecycleAdapter implements LifecycleEventObserver {
    public final Object delegate;
    public final Object target;
    // Selects which observer behaviour this instance provides
    public final int kind;

    /**
     * Pairings the switch expects: kind 0 takes an AppInitializer with an optional
     * LifecycleEventObserver, kind 2 a Handler with a BarcodeFetchTask, and kind 3 a
     * LifecycleRegistry with a Runnable.
     */
    public LifecycleAdapter(Object target, int kind, Object delegate) {
        this.kind=kind;
        this.target = target;
        this.delegate = delegate;
    }
    /**
     * Callback info is looked up per observer class in the shared cache and built on a miss; kind
     * 4 falls to the default branch.
     */
    public LifecycleAdapter(LifecycleObserver lifecycleObserver) {
        this.kind=4;
        this.target = lifecycleObserver;
        CallbackInfoCache cache = CallbackInfoCache.INSTANCE;
        Class<?> cls = lifecycleObserver.getClass();
        CallbackInfo callbackInfo = (CallbackInfo) cache.callbackMap.get(cls);
        if (callbackInfo == null) {
            callbackInfo = cache.createInfo(cls, null);
        }
        this.delegate = callbackInfo;
    }
    /**
     * Note the swap: the PageAdapter becomes delegate and the PageViewHolder becomes target.
     */
    public LifecycleAdapter(PageAdapter holder, PageViewHolder item){
        this.kind=1;
        this.delegate=holder;
        this.target=item;
    }
    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleEvent) {
        int kind=this.kind;
        Object target = this.target;
        Object delegate = this.delegate;
        switch(kind){
            case 1:
                PageViewHolder holder = (PageViewHolder) target;
                PageAdapter dispatcher = (PageAdapter) delegate;

                // While the owner's state is saved, nothing happens and the observer stays
                // registered, so a later event retries.
                if(dispatcher.stateOwner.isStateSaved()) {
                    break;
                }
                // Removal comes before the attachment check, so an unattached container means this
                // observer never places the item.
                lifecycleOwner.getLifecycle().removeObserver(this);
                FrameLayout frameLayout = (FrameLayout) holder.container;
                WeakHashMap viewMap = ViewCompatHelper.viewMap;
                if(!frameLayout.isAttachedToWindow())
                    break;
                dispatcher.placeItem(holder);
                break;
            case 2:
                // Any event other than ON_DESTROY is ignored and keeps the observer registered.
                if(lifecycleEvent==Lifecycle.Event.ON_DESTROY){
                    Handler disconnectHandler = (Handler) target;
                    BarcodeFetchTask disconnectRunnable = (BarcodeFetchTask) delegate;
                    disconnectHandler.removeCallbacks(disconnectRunnable);
                    lifecycleOwner.getLifecycle().removeObserver(this);
                }
                break;
            case 3:
                if(lifecycleEvent==Lifecycle.Event.ON_START){
                    LifecycleRegistry lvDispatcher = (LifecycleRegistry)target;
                    Runnable resumeRunnable = (Runnable)delegate;
                    // Removes itself from the registry held in target, so target must be the
                    // registry this observer was added to, or it keeps firing.
                    lvDispatcher.removeObserver(this);
                    resumeRunnable.run();
                }
                break;
            default: {
                CallbackInfo callbackInfo = (CallbackInfo) delegate;
                LifecycleObserver lifecycleObserver = (LifecycleObserver) target;
                HashMap hashMap = callbackInfo.eventHandlers;
                // Handlers registered for the specific event run first, then those registered for
                // ON_ANY, both with the same event.
                CallbackInfo.invokeCallbacks((List) hashMap.get(lifecycleEvent), lifecycleOwner, lifecycleEvent, lifecycleObserver);
                CallbackInfo.invokeCallbacks((List) hashMap.get(Lifecycle.Event.ON_ANY), lifecycleOwner, lifecycleEvent, lifecycleObserver);
                break;
            }
            case 0:
                // The initializer's own kind decides the work: kind 0 acts only on resume, and
                // every other kind sends foreground work on resume and background work on pause.
                AppInitializer initializer = (AppInitializer) target;
                int kindPage = initializer.kind;
                switch (lifecycleEvent) {
                    case ON_ANY:
                        Checks.fail("ON_ANY must not been send by anybody");
                        return;
                    case ON_CREATE:
                        switch (kindPage) {
                            case 0:

                                break;
                            case 1:

                                break;
                        }

                        break;
                    case ON_START:
                        switch (kindPage) {
                            case 0:

                                break;
                            case 1:

                                break;
                        }

                        break;
                    case ON_RESUME:
                        switch (kindPage) {
                            case 0:
                                (Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper())).postDelayed(() -> {
                                    if (EmojiCompat.isConfigured()) {
                                        EmojiCompat.get().load();
                                    }
                                }, 500L);
                                ((LifecycleRegistry) initializer.target).removeObserver(initializer);
                                break;
                            default:
                                Intent intent = new Intent("com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast");
                                intent.putExtra("COMMAND_NAME", "ENTER_FOREGROUND");
                                Context application = (DranomexApplication) initializer.target;
                                // Limiting the broadcast to the app's own package keeps it from
                                // reaching other apps.
                                intent.setPackage(application.getPackageName());
                                application.sendBroadcast(intent);
                                ChatClient instance = ChatClient.instance;
                                // The chat client is resumed only when it exists and is not
                                // already active.
                                if (instance != null && !instance.active)
                                    instance.resume();
                                TypedHolder sharedUploader = TypedHolder.sharedUploader;
                                if (sharedUploader != null) {
                                    sharedUploader.recordEvent("APP", "foreground", null, null);
                                }
                                break;
                        }
                        break;
                    case ON_PAUSE:
                        switch (kindPage) {
                            case 0:
                                break;
                            default:
                                ChatClient instance = ChatClient.instance;
                                if (instance != null) {
                                    instance.pause();
                                }
                                TypedHolder sharedUploader = TypedHolder.sharedUploader;
                                if (sharedUploader != null) {
                                    sharedUploader.recordEvent("APP", "background", null, null);
                                    ((ExecutorService)sharedUploader.secondary).submit(new DispatchTask(23, sharedUploader));
                                }
                                break;
                        }
                        break;
                    case ON_STOP:
                        switch (kindPage) {
                            case 0:

                                break;
                            case 1:

                                break;
                        }

                        break;
                    case ON_DESTROY:
                        switch (kindPage) {
                            case 0:

                                break;
                            case 1:

                                break;
                        }

                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Runs after every handled event; ON_ANY returns before reaching it.
                if (delegate != null) {
                    ((LifecycleEventObserver) delegate).onStateChanged(lifecycleOwner, lifecycleEvent);
                }
            break;

        }

    }
}
