/*
 * Marker interface that adds no members to BaseCallback.
 */
package unnamed;

public interface ResultCallback2 extends BaseCallback {
}
