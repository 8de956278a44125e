/*
 * Started service that runs sync commands sent by intent one at a time on a background thread.
 * onStartCommand accepts only a fixed set of COMMAND_NAME values and pairs each with a new
 * DranomexSyncHandler. It then queues a CommandTask carrying this service, the start id and the
 * intent. sendCommandBroadcast reports a command's status back inside the app. The executor lives
 * from onCreate to onDestroy.
 */
package com.dranomex.leader.eventreg.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CommandTask;
import unnamed.DranomexSyncHandler;

public class ServiceDranomexApi extends Service {

    public String request_name;
    /**
     * Single thread, so queued commands run in arrival order and never concurrently.
     */
    public ExecutorService sync_executor;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is only started.
        return null;
    }

    @Override
    public final void onCreate () {

        super.onCreate();

        Log.d("ServiceDranomexApi", "onCreate");
        sync_executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("ServiceDranomexApi", "onDestroy");
        // shutdownNow interrupts the running task and discards queued ones.
        sync_executor.shutdownNow();
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        ServiceDranomexApi.this.stopSelf();
    }

    /**
     * Sends the command result back to the UI as a broadcast.
     * */
    public static void sendCommandBroadcast(Context context, String command_name, int status, String errorText){

        Intent msg_back_intent = new Intent("com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast");
        msg_back_intent.putExtra("COMMAND_NAME", command_name);
        msg_back_intent.putExtra("STATUS", status);

        if(errorText != null)
            msg_back_intent.putExtra("ERROR_TEXT", errorText);

        // setPackage makes the broadcast explicit, so only receivers in this app get it.
        msg_back_intent.setPackage(context.getPackageName());

        context.sendBroadcast(msg_back_intent);
    }

    @Override
    public final int onStartCommand ( Intent intent, int flags, final int startId ) {

        Log.d("ServiceDranomexApi", "onStartCommand");

        BaseBundle param = null;
        DranomexSyncHandler sync_handler = null;

        if (intent != null) {

            final Intent current = intent;

            param = current.getExtras();

            if (param != null) {

                // Overwritten by every start, so it holds only the latest command name.
                request_name = param.getString("COMMAND_NAME");

                // RELOAD_DATA matches in any case, while the other names must match exactly.
                // Unknown names, missing extras or a null intent queue nothing.
                if((request_name != null) &&
                        (
                                request_name.equalsIgnoreCase("RELOAD_DATA") ||
                                        request_name.equals("SYNC_DATA") ||
                                        request_name.equals("GET_NEXT_EXPOSITIONS") ||
                                        request_name.equals("UPLOAD_DATA") ||
                                        request_name.equals("REFRESH_NEXT_EXPOSITIONS_ONLY") ||
                                        request_name.equals("SYNC_DATA_NO_TIMEOUT")
                        )
                ) {
                    sync_handler = new DranomexSyncHandler();
                }
            }

            if(sync_handler != null)
            {

                Runnable runnable = new CommandTask(this, startId, sync_handler, current);

                sync_executor.execute(runnable);

            }
        }

        // If the process is killed, the system does not restart the service to redeliver these
        // intents.
        return START_NOT_STICKY;
    }
}
