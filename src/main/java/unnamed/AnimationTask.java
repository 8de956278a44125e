package unnamed;

/**
 * One frame of an animation, posted to run on its host's handler.
 */
public interface AnimationTask extends Runnable {
}
