package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

/**
 * One queued command of ServiceDranomexApi. While it runs, the default preferences hold
 * "ServiceDranomexApi.inProgress" = true and its COMMAND_NAME, which the screens read on resume.
 * The screens are told by broadcast: STATUS 100 when it starts, 200 when it is done, 300 with the
 * error text when it fails.
 */
public final class CommandTask implements Runnable {
    public final ServiceDranomexApi service;
    public final int startId;
    public final SyncTask handler;
    public final Intent intent;

    public CommandTask(ServiceDranomexApi service, int startId, SyncTask handler, Intent intent) {
        this.service = service;
        this.startId = startId;
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String commandName = intent.getStringExtra("COMMAND_NAME");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
        prefs.edit().putBoolean("ServiceDranomexApi.inProgress", true).putString("COMMAND_NAME", commandName).commit();
        ServiceDranomexApi.sendCommandBroadcast(service, commandName, 100, null);
        int status = 200;
        String errorText = null;
        try {
            handler.handleCommand(service, intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            status = 300;
            errorText = exception.getMessage();
        }
        // The flag is cleared before the broadcast, so a screen that reads it then sees the end.
        prefs.edit().putBoolean("ServiceDranomexApi.inProgress", false).commit();
        ServiceDranomexApi.sendCommandBroadcast(service, commandName, status, errorText);
        // Stops the service only when no later command has been queued meanwhile.
        service.stopSelf(startId);
    }
}
