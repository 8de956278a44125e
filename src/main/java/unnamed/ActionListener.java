package unnamed;

/**
 * Takes the frames of an animation to run.
 */
public interface ActionListener {
    void postAnimation(AnimationTask task);
}
