package unnamed;

import android.content.Intent;

/**
 * Handles an intent it receives.
 */
public interface IntentHandler {
    void handleIntent(Intent intent);
}
