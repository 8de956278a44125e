package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.HashSet;

/**
 * Keeps the animators that are running, from their start to their end.
 */
public final class AnimatorTracker extends AnimatorListenerAdapter {
    public final HashSet<Animator> running = new HashSet<>();

    @Override
    public void onAnimationStart(Animator animation) {
        running.add(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        running.remove(animation);
    }
}
