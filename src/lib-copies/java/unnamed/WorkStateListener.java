/*
 * Callback for stopping the work identified by a start/stop token, given a reason code.
 */
package unnamed;

public interface WorkStateListener {

    void stopWork(final StartStopToken token, final int stopReason);
}
