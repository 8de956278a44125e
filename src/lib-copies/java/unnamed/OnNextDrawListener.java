/*
 * Runs an action once, just before a view's next draw, and cancels it if the view leaves the
 * window first. runOnNextDraw registers one listener both as a pre-draw listener and as an
 * attach-state listener. The cached observer is refreshed on attach, so later removal targets a
 * live observer. Both the draw path and the detach path unregister both roles; only the draw path
 * runs the action.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnNextDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View view;
    public ViewTreeObserver observer;
    public final Runnable action;

    public OnNextDrawListener(View v, Runnable action) {
        this.view = v;
        // The observer the listener was added to is cached so that removal can go through that
        // same observer.
        this.observer = v.getViewTreeObserver();
        this.action = action;
    }

    public static void runOnNextDraw(View v, Runnable action) {
        if (v != null) {
            final OnNextDrawListener listener = new OnNextDrawListener(v, action);
            final ViewTreeObserver observer = v.getViewTreeObserver();
            observer.addOnPreDrawListener(listener);
            v.addOnAttachStateChangeListener(listener);
            return;
        }
        // A null view only logs an error: nothing is registered and the action never runs.
        ErrorLogger.error("view == null");
    }

    @Override
    public boolean onPreDraw() {
        // A dead observer can't remove listeners, so the view's current observer is used instead.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Both registrations are dropped before the action runs, so the action runs at most once
        // per registration.
        this.view.removeOnAttachStateChangeListener(this);
        this.action.run();
        // Returning true lets the frame go on drawing.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Reattaching can give the view a different observer, so the cache is updated here.
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Detaching cancels the pending run: both listeners are removed and the action is skipped.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }
}
