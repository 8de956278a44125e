/*
 * Dialog button listener whose mode sets both the action and the runtime types of host and
 * argument. Modes 0, 1, 3 and 4 write to the local database, then start the API service with
 * command UPLOAD_DATA, then reload the host's list. Mode 2 opens a URI, and any other mode takes
 * typed barcode text for the reading activity. In every writing mode the database change comes
 * before the service start.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ReadQRActivity;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.util.Date;

public final class DialogClickHandler implements android.content.DialogInterface.OnClickListener {
  public final int mode;
  public final Object host;
  public final Object argument;

  /**
   * host and argument are cast per mode inside onClick, so a mismatched pair fails there with
   * ClassCastException rather than here.
   */
  public DialogClickHandler(Object host, int mode, Object argument) {
    this.mode = mode;
    this.host = host;
    this.argument = argument;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    ContentValues itemValues;
    switch (this.mode) {
      case 0:
        ChatListFragment chatHost = (ChatListFragment) this.host;
        ChatMessage chatMsg = (ChatMessage) this.argument;
        // Soft delete: the message keeps its ChatMsg row and is rewritten with trash 1 and
        // toUpload set, through REPLACE on its key.
        chatMsg.trash = 1;
        chatMsg.toUpload = true;
        ExpoDatabase factory = chatHost.database;
        // Throws NullPointerException at once if the fragment has no database.
        factory.getClass();
        ContentValues values = ExpoDatabase.messageValues(chatMsg);
        factory.db.replace("ChatMsg", null, values);
        Context context = chatHost.context;

        Context secondaryContext = chatHost.context;
        context.startService(new Intent(secondaryContext, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
        chatHost.reloadMessages();
        break;
      case 1:
        ExpoProgramDetailsFragment expoProgramDetailsFragment = (ExpoProgramDetailsFragment) this.host;
        Editable text = ((EditText) this.argument).getText();
        // Null text does nothing, and empty text is skipped below, so a blank question is never
        // stored or uploaded.
        if (text != null) {
          ProgramItem programItem = expoProgramDetailsFragment.programItem.getItem();
          SQLiteDatabase database = expoProgramDetailsFragment.databaseProvider.database;
          AppSettings2.getInstance(expoProgramDetailsFragment.context).getLanguage2();
          ExpoDatabase expoDatabase = new ExpoDatabase(database);
          String obj = text.toString();
          if (!TextUtils.isEmpty(obj)) {
            ContractItem contractItem = new ContractItem();
            contractItem.programId = programItem.id;
            contractItem.questionText = obj;
            // A new question starts unsent (id -1); the author name is first and last name joined
            // by a space.
            contractItem.programQuestionId = -1L;
            contractItem.userId = expoProgramDetailsFragment.host.getCurrentUser();
            AppSettings settings = AppSettings.instance;
            contractItem.authorName = settings.firstName + " " + settings.lastName;
            // Creation time in milliseconds since the epoch.
            contractItem.created = new Date().getTime();
            expoDatabase.insertProgramQuestion(contractItem);
            Context context2 = expoProgramDetailsFragment.context;

            Context curContext = expoProgramDetailsFragment.context;
            context2.startService(new Intent(curContext, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
            expoProgramDetailsFragment.setupProgramQuestions();
          }
        }
        break;
      case 2:
        MainActivity mainActivity = (MainActivity) this.host;
        String str = (String) this.argument;
        int i2 = MainActivity.INITIAL_STATE;
        Uri parse = Uri.parse(str);
        // The string is viewed as a URI, and the system picks an app for its scheme; for example,
        // an http link opens in a browser.
        mainActivity.startActivity(new Intent("android.intent.action.VIEW", parse));
        break;
      case 3:
        MeetHolder holder = (MeetHolder) this.host;
        SyncState lastState = (SyncState) this.argument;
        MeetCardsListFragment owner = (MeetCardsListFragment) holder.host;
        SQLiteDatabase database2 = owner.databaseHelper.database;
        Context context3 = owner.context;
        // The status text comes from resources, so it follows the device locale.
        String statusString = context3.getResources().getString(R.string.meet_status_99);
        AppSettings2.getInstance(context3).getLanguage2();
        // localId serves as the meet's row id, filling internal_meet_id here and the _id
        // match below.
        long exhibId = lastState.localId;
        long timestamp = new Date().getTime();
        // Adds a status-99 history row with an empty message and the current time.
        ContentValues itemValues2 = new ContentValues();
        itemValues2.put("internal_meet_id", Long.valueOf(exhibId));
        itemValues2.put("status_id", Long.valueOf(99L));
        itemValues2.put("message", "");
        itemValues2.put("datecheck", Long.valueOf(timestamp));
        database2.insert("SetMeetStatuses", null, itemValues2);
        lastState.status = statusString;
        ContentValues values2 = ExpoDatabase.meetValues(lastState);
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(lastState.localId);
        // The meet row is matched on _id equal to localId as text, e.g. "42", and rewritten with
        // the new status.
        database2.update("ManagerMeets", values2, "_id = ?", whereArgs);
        SQLiteDatabase database3 = owner.databaseHelper.database;
        // trash is set only after the update, so the following replace writes the row again
        // carrying both the new status and trash 1.
        lastState.trash = 1L;
        ContentValues values3 = ExpoDatabase.meetValues(lastState);
        database3.replace("ManagerMeets", null, values3);
        Context context4 = owner.context;

        Context ctx2 = owner.context;
        context4.startService(new Intent(ctx2, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
        owner.loadMeetCards();
        break;
      case 4:
        MeetHolder holder2 = (MeetHolder) this.host;
        ManagerMeetExt ext = (ManagerMeetExt) this.argument;
        // Here the holder's host is cast to the activity, whereas in mode 3 it is cast to the list
        // fragment.
        ImageHostActivity imageHostActivity = (ImageHostActivity) holder2.host;
        SQLiteDatabase database4 = imageHostActivity.databaseHelper.database;
        AppSettings2.getInstance(imageHostActivity.context).getLanguage2();
        // trash is set before the values are built, so the replaced row carries it.
        ext.trash = 1;
        itemValues = ExpositionDao2.meetMessageToValues(ext);
        database4.replace("ManagerMeetsExt", null, itemValues);
        Context context5 = imageHostActivity.context;
        Context ctx3 = imageHostActivity.context;
        context5.startService(new Intent(ctx3, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
        imageHostActivity.reloadData();
        imageHostActivity.refreshViews();
        break;
      default:
        ReadQRActivity readQRActivity = (ReadQRActivity) this.host;
        EditText editText = (EditText) this.argument;
        int i3 = ReadQRActivity.resultCanceled;
        // Any non-empty text, whitespace included, becomes the barcode result and finishes the
        // activity. Empty text only dismisses the dialog and leaves the activity running.
        if (editText.getText().length() > 0) {
          readQRActivity.setBarcodeResult(editText.getText().toString());
          readQRActivity.finish();
        }
        else {
          dialogInterface.dismiss();
        }
        break;
    }

  }

}
