/*
 * Routes each received broadcast to one owner object, choosing the branch by the kind value fixed
 * at construction and casting target to the type that branch expects, so a kind that does not
 * match its target fails with a ClassCastException on first delivery. Several branches read the
 * COMMAND_NAME, STATUS and ERROR_TEXT extras and call back into activities or fragments to reload
 * data or show a toast. Others react to battery, Bluetooth discovery, Bluetooth disconnect and
 * adapter-state broadcasts. Any kind outside 0 to 10, including the 11 set by the one-argument
 * constructor, lands in the default branch for the measurement service.
 */
package unnamed;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dranomex.leader.eventreg.ChatActivity;
import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.MeetExtActivity;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;

public final class DispatchingReceiver extends BroadcastReceiver {
    // Selects which target type onReceive dispatches to
    public final int kind;
    /**
     * Owner object for the chosen kind; it is stored untyped and cast inside onReceive, so its
     * runtime type must match the branch that kind selects.
     */
    public final Object target;
    /**
     * Fixes kind at 11, which has no case of its own and so reaches the default branch that
     * handles the measurement service's app-receiver actions.
     */
    public DispatchingReceiver(MeasurementService measurementService) {
        super();
        this.kind = 11;
        this.target = measurementService;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        ChatListFragment chatListFragment;
        ImageHostActivity meetFragment;
        int status;
        int status2;
        String commandName;
        boolean isSuccess;
        // Every case ends in its own return, so no kind falls through into the next kind's
        // handling.
        switch (this.kind) {
            case 0:
                DebugSettingsFragment settingsFragment = (DebugSettingsFragment) this.target;
                settingsFragment.handleBroadcast();
                return;
            case 1:
                // The getClass calls throw NullPointerException for a null context or intent
                // before the handler runs, acting as non-null checks.
                context.getClass();
                intent.getClass();
                IntentHandler intentHandler = ((IntentHandler) this.target);
                intentHandler.handleIntent(intent);
                return;
            case 2:
                ChatActivity chatActivity = (ChatActivity) this.target;
                try {
                    String commandName2 = intent.getStringExtra("COMMAND_NAME");
                    intent.getIntExtra("STATUS", -1);
                    intent.getStringExtra("ERROR_TEXT");
                    // The hash comparison is only a cheap prefilter and equals makes the real
                    // match; the chat list reloads only for NEW_CHAT_MSG and only while the
                    // activity's chat fragment exists.
                    if (commandName2 != null && commandName2.hashCode() == 142978521 && commandName2.equals("NEW_CHAT_MSG") && (chatListFragment = chatActivity.chatFragment) != null) {
                        chatListFragment.reloadMessages();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                ExpositionsActivity expositionsActivity = (ExpositionsActivity) this.target;
                try {
                    commandName = intent.getStringExtra("COMMAND_NAME");
                    status = intent.getIntExtra("STATUS", -1);
                    String resStatus = intent.getStringExtra("ERROR_TEXT");
                    if (commandName != null) {
                        // Only statuses 100 and 400 count as success for the loading indicator;
                        // for example status 200 gives false here even though it triggers the task
                        // below.
                        isSuccess = (status == 100 || status == 400);
                        int flag = 12;
                        boolean isCancel = false;
                        expositionsActivity.updateLoadingState(commandName, isSuccess);
                        switch (commandName) {
                            case "RELOAD_DATA":
                            case "SYNC_DATA":
                            case "REFRESH_NEXT_EXPOSITIONS_ONLY":
                            case "GET_NEXT_EXPOSITIONS":
                                // Status 200 posts an ExpositionTask to the main looper's queue
                                // instead of running it inline; status 300 with a non-empty
                                // ERROR_TEXT shows that text as a long toast, and any other status
                                // does nothing more.
                                if (status == 200) {
                                    new Handler(Looper.getMainLooper()).post(new ExpositionTask(this, commandName, flag, isCancel));
                                } else if (status == 300 && !TextUtils.isEmpty(resStatus)) {
                                    Toast.makeText(expositionsActivity, resStatus, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            default:
                                return;
                        }
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 4:
                // The plugged extra is zero when running on battery, and the -1 default covers a
                // missing extra, so both count as unplugged; any positive power source gives
                // false.
                if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                    boolean unplugged = intent.getIntExtra("plugged", -1) <= 0;
                    ((ContainerView) this.target).handler.post(new DispatchRunnable(2, this, unplugged));
                    return;
                }
                return;
            case 5:
                ActionBarProvider actionBarProvider = (ActionBarProvider) this.target;
                // A missing STATUS defaults to 0, which never equals -77, so such broadcasts are
                // ignored.
                int statusCode = intent.getIntExtra("STATUS", 0);
                Dialog modalDialog = actionBarProvider.alertDialog;
                // The error text is shown only when the status equals -77 and no alert dialog is
                // visible; a null dialog counts as not showing.
                if ((modalDialog == null || !modalDialog.isShowing()) && statusCode == Integer.parseInt("-77")) {
                    ActionBarProvider.showErrorText(actionBarProvider, intent.getStringExtra("ERROR_TEXT"));
                    return;
                }
                return;
            case 6:
                MainActivity mainActivity = (MainActivity) this.target;
                // Captured once so each command branch below clears the same fragment list before
                // the menu or content is rebuilt.
                ArrayList arrayList = mainActivity.fragmentList;
                try {
                    commandName = intent.getStringExtra("COMMAND_NAME");
                    status = intent.getIntExtra("STATUS", -1);
                    final String resStatus = intent.getStringExtra("ERROR_TEXT");
                    if (commandName == null) {
                        return;
                    }
                    // setLoadingState receives true only for status 100 or 400, and it runs before
                    // the command-specific handling for every non-null command name.
                    isSuccess = (status == 100 || status == 400);
                    mainActivity.setLoadingState(commandName, isSuccess);
                    switch (commandName) {
                        case "RELOAD_DATA":
                        case "REFRESH_NEXT_EXPOSITIONS_ONLY":
                        case "GET_NEXT_EXPOSITIONS":
                            MainActivity.loadExposition(mainActivity);
                            // Only status 200 rebuilds the content: the selected bottom navigation
                            // item and the search text are packed into a Bundle, the fragment list
                            // is cleared, and initExpoContent receives that bundle; status 300
                            // with non-empty error text only shows a toast.
                            if (status == 200) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("bottom_item_id", mainActivity.bottomNav.getSelectedItemId());
                                bundle.putString("search_text", mainActivity.searchText);
                                mainActivity.checkAppVersion();
                                arrayList.clear();
                                mainActivity.initExpoContent(bundle);
                                mainActivity.saveChatSettings();
                            } else if (status == 300 && !TextUtils.isEmpty(resStatus)) {
                                Toast.makeText(mainActivity, resStatus, Toast.LENGTH_LONG).show();
                            }
                            break;
                        // SYNC_DATA and SYNC_DATA_NO_TIMEOUT differ only in the flag passed to
                        // refreshMenu, false here and true below; both run whatever the status,
                        // and their inner catch keeps a failure from skipping the retained
                        // fragment handling below.
                        case "SYNC_DATA":
                            MainActivity.loadExposition(mainActivity);
                            try {
                                arrayList.clear();
                                mainActivity.menuFragment.refreshMenu(false);
                                mainActivity.checkAppVersion();
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                            break;
                        // Updates the chat badge without reloading expositions or touching the
                        // fragment list.
                        case "UNREAD_MESSAGES_WAS_UPDATED":
                            mainActivity.updateChatBadge();
                            break;
                        case "SYNC_DATA_NO_TIMEOUT":
                            MainActivity.loadExposition(mainActivity);
                            try {
                                arrayList.clear();
                                mainActivity.menuFragment.refreshMenu(true);
                                mainActivity.checkAppVersion();
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                // Reached for any non-null command name, including names no case above matches,
                // and for commands whose handling threw, as long as a retained fragment is set.
                MeetCardsListFragment eventListFragment = mainActivity.retainedFragment;
                if (eventListFragment != null) {
                    try {
                        status2 = intent.getIntExtra("STATUS", 0);
                        intent.getStringExtra("COMMAND_NAME");
                        // Ignored while the fragment is not added; status 400 reloads the cards,
                        // 200 reloads them and stops the swipe-refresh spinner, and 300 stops the
                        // spinner.
                        if (eventListFragment.isAdded()) {
                            if (status2 == 400) {
                                eventListFragment.loadMeetCards();
                            }
                            if (status2 == 200) {
                                eventListFragment.loadMeetCards();
                                eventListFragment.swipeRefreshLayout.setRefreshing(false);
                            }
                            if (status2 == 300) {
                                String res2 = intent.getStringExtra("ERROR_TEXT");
                                if (res2 == null || res2.equals("NO_INET_CONNECTION")) {
                                    eventListFragment.context.getString(R.string.error_no_inet_connection);
                                }
                                eventListFragment.context.getString(R.string.error_intro_text);
                                eventListFragment.swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    } catch (Exception e32) {
                        e32.printStackTrace();
                    }
                    mainActivity.retainedFragment.getClass();
                    return;
                }
                return;
            case 7:
                MeetExtActivity meetExtActivity = (MeetExtActivity) this.target;
                try {
                    String commandName3 = intent.getStringExtra("COMMAND_NAME");
                    int status4 = intent.getIntExtra("STATUS", -1);
                    intent.getStringExtra("ERROR_TEXT");
                    if (commandName3 != null) {
                        int commandIndex = -1;
                        // The hash switch narrows the candidates and equals confirms, so a string
                        // that only shares a hash keeps index -1 and is ignored.
                        switch (commandName3.hashCode()) {
                            case -1747522860:
                                if (commandName3.equals("SYNC_DATA_NO_TIMEOUT")) {
                                    commandIndex = 0;
                                    break;
                                }
                                break;
                            case -1047939288:
                                if (commandName3.equals("UPLOAD_DATA")) {
                                    commandIndex = 1;
                                    break;
                                }
                                break;
                        }
                        // Both SYNC_DATA_NO_TIMEOUT and UPLOAD_DATA reload and refresh the meet
                        // fragment, but only with status 200 and only while that fragment exists.
                        if ((commandIndex == 0 || commandIndex == 1) && status4 == 200 && (meetFragment = meetExtActivity.meetFragment) != null) {
                            meetFragment.reloadData(); meetFragment.refreshViews();
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e42) {
                    e42.printStackTrace();
                    return;
                }
            case 8:
                PrinterManager printerManager = (PrinterManager) this.target;
                Context managerContext = printerManager.context;
                if ("android.bluetooth.device.action.FOUND".equals(intent.getAction())) {
                    BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    // From API level 31 reading a device's name needs the BLUETOOTH_CONNECT
                    // runtime permission; any result other than 0, the granted value, shows a
                    // toast and skips the device.
                    if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(managerContext, "android.permission.BLUETOOTH_CONNECT") != 0) {
                        Toast.makeText(managerContext, managerContext.getResources().getString(R.string.sg_no_permissions_granted), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (device != null) {
                            String printerName = device.getName();
                            String address = device.getAddress();
                            // Only devices whose name matches the fixed printer model name,
                            // ignoring case, are recorded; the contains check keeps each address
                            // once even when discovery reports the same device repeatedly.
                            if ("XP-365B".equalsIgnoreCase(printerName)) {
                                ArrayList arrayList2 = printerManager.foundAddresses;
                                if (!arrayList2.contains(address)) {
                                    arrayList2.add(address);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                return;
            case 9:
                // The intent is not inspected; every delivery submits a new ScanTask for the host
                // to the shared static executor.
                ScanHost.executor.execute(new ScanTask((ScanHost) this.target, 2));
                return;
            case 10:
                BluetoothPort bluetoothPort = (BluetoothPort) this.target;
                String action = intent.getAction();
                // getClass throws on a null action before the equals calls below can run.
                action.getClass();
                if (action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                    BluetoothDevice device2 = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    // The detach is reported only when statusText equals the address of the device
                    // in the broadcast, so links dropped by other devices are ignored.
                    if (bluetoothPort.statusText.equals(device2.getAddress())) {
                        int logTag = LogTags.level;
                        bluetoothPort.postMessage("BLUETOOTH ACL DISCONNECTED", 7);
                        bluetoothPort.postStatus("BLUETOOTH DETACHED");
                        return;
                    }
                    return;
                } else if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    // Only value 13, the adapter's turning-off state, is reported as a detach;
                    // other states, and a missing extra read as 0, are ignored.
                    switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0)) {
                        case 13:
                            int logTag2 = LogTags.level;
                            bluetoothPort.postMessage("BLUETOOTH STATE TURNING OFF", 7);
                            bluetoothPort.postStatus("BLUETOOTH DETACHED");
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            default:
                MeasurementService measurementService = (MeasurementService) this.target;
                // A null intent or null action is logged as a warning and otherwise ignored;
                // checkInitialized is called on each logger or executor before it is used.
                if (intent == null) {
                    MeasurementLogger logger = measurementService.logger;
                    MeasurementService.checkInitialized(logger);
                    logger.warn.log("App receiver called with null intent");
                    return;
                }
                String action2 = intent.getAction();
                if (action2 == null) {
                    MeasurementLogger logger2 = measurementService.logger;
                    MeasurementService.checkInitialized(logger2);
                    logger2.warn.log("App receiver called with null action");
                    return;
                }
                // An action whose hash matches but whose text differs breaks out to the
                // unknown-action warning, as does any action not listed.
                switch (action2.hashCode()) {
                    case -1928239649:
                        if (action2.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                            FeatureSwitches.ensureLoaded();
                            // The triggers action is acted on only when the trigger flag is
                            // enabled in config; otherwise it returns without logging the
                            // unknown-action warning.
                            if (!measurementService.config.isEnabled(null, MeasurementFlags.triggerFlag)) {
                                return;
                            }
                            MeasurementLogger logger3 = measurementService.logger;
                            MeasurementService.checkInitialized(logger3);
                            logger3.verbose.log("App receiver notified triggers are available");
                            TaskExecutor taskExecutor3 = measurementService.taskExecutor;
                            MeasurementService.checkInitialized(taskExecutor3);
                            // Work is handed to the task executor instead of running inside
                            // onReceive; the triggers task gets code 11 and the service, while the
                            // batches task gets code 10 and this receiver.
                            taskExecutor3.submit(new MeasurementTask(11, measurementService));
                            return;
                        }
                        break;
                    case 1279883384:
                        if (action2.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                            MeasurementLogger logger4 = measurementService.logger;
                            MeasurementService.checkInitialized(logger4);
                            logger4.verbose.log("[sgtm] App Receiver notified batches are available");
                            TaskExecutor taskExecutor4 = measurementService.taskExecutor;
                            MeasurementService.checkInitialized(taskExecutor4);
                            taskExecutor4.submit(new MeasurementTask(10, this));
                            return;
                        }
                        break;
                }
                MeasurementLogger logger5 = measurementService.logger;
                MeasurementService.checkInitialized(logger5);
                logger5.warn.log("App receiver called with unknown action");
                return;
        }
    }

    /**
     * General constructor; kind must match the runtime type of object for the branch onReceive
     * takes, since no check happens here.
     */
    public DispatchingReceiver(int kind, Object object) {
        super();
        this.kind = kind;
        this.target = object;
    }
}
