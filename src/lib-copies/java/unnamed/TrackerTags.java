/*
 * Holds a single constant, TAG, built once from the ConstraintTracker label.
 */
package unnamed;

public abstract class TrackerTags {
    public static final String TAG = dz0.i("ConstraintTracker");
}
