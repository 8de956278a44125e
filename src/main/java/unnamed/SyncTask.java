package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Runs one command of ServiceDranomexApi, named by the intent's COMMAND_NAME extra.
 */
public interface SyncTask {
    void handleCommand(Context context, Intent intent) throws Exception;
}
