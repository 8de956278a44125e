package unnamed;

import com.dranomex.leader.eventreg.communicator.RawApiAnswer;

/**
 * The screen behind a server call: shown busy while the call runs, then told its answer.
 */
public interface NetworkListener {
    void showProgress();

    void onRegistrationResult(boolean confirmed, RawApiAnswer answer, int errorCode);
}
