package com.dranomex.leader.eventreg;

import android.app.Application;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import unnamed.AppInitializer;
import unnamed.BarcodeFetchTask;
import unnamed.CrashHandler;
import unnamed.LifecycleAdapter;
import unnamed.NetworkUtils;
import unnamed.WrapperHolder;

/**
 * Installs the crash handler and a one-off crash-log report thread once per process, then
 * watches the process going to the foreground and the background.
 */
public class DranomexApplication extends Application implements LifecycleObserver {

    @Override
    public final void onCreate() {
        super.onCreate();

        // Registering custom error handler
        if (CrashHandler.instance == null) {
            CrashHandler handler = new CrashHandler();
            handler.context = this;
            handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(handler);

            // Crash log report thread
            WrapperHolder holder = new WrapperHolder(14, false);
            BarcodeFetchTask reportTask = new BarcodeFetchTask(6, holder);
            // holder.value is assigned before the thread starts, so the task can read the
            // application from it when it runs.
            holder.value = this;

            Thread thread = new Thread(reportTask);
            thread.setName("CrashLogReport");
            thread.setPriority(Thread.MIN_PRIORITY);
            // The report thread starts only when the device is online; otherwise nothing is sent
            // on this launch.
            try { if (NetworkUtils.isNetworkAvailable(getApplicationContext()) && thread.getState() == Thread.State.NEW) thread.start();
            } catch (Exception e) { e.printStackTrace(); }

            CrashHandler.instance = handler;
        }

        // LifecycleAdapter kind 0 acts on the process's resume and pause for this application.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleAdapter(new AppInitializer(this), 0, null));
    }

}
