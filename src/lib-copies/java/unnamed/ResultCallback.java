/*
 * Receives a result's origin together with its constraint completion state.
 */
package unnamed;

public interface ResultCallback {
    void onResult(ResultOrigin origin, ConstraintState constraintCompletionStatus);
}
