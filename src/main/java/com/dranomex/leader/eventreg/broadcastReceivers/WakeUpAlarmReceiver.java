/*
 * After the device finishes booting, re-registers the calendar reminder of every favourite
 * programme item. It loads the user profile, opens the database named in the app settings, and
 * asks ExpositionDao for the favourite items. Each item is then passed to
 * ExpoProgramItemsFragment.updateCalendarReminder.
 */
package com.dranomex.leader.eventreg.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Constraints;
import androidx.work.NetworkType;

import java.util.Collection;

import unnamed.AppModule;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import unnamed.DatabaseHelper;
import unnamed.ExpoProgramItemsFragment;
import unnamed.ExpositionDao;
import unnamed.ProgramItem;

public class WakeUpAlarmReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action, or a null action, leaves the receiver doing nothing.
        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            // Work constraints are built here but not used further
            new Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_ROAMING).build();
            // Any exception stops the loop at that point and is only printed, so items after the
            // failing one get no reminder.
            try {
                String deviceKey = AppSettings2.getInstance(context).getLanguage2();
                new AppModule(context, 5).loadUserProfile();
                SQLiteDatabase mDb = DatabaseHelper.open(context, AppSettings.instance.getDatabaseName()).database;
                // The value returned by getLanguage2 is passed to ExpositionDao as its second
                // argument.
                ExpositionDao cartDao = new ExpositionDao(mDb, deviceKey);
                for (ProgramItem item : (Collection<ProgramItem>) cartDao.getFavoriteProgramItems().values()) {
                    ExpoProgramItemsFragment.updateCalendarReminder(context, cartDao, item, true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
