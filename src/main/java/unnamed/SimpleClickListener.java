package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import com.dranomex.leader.eventreg.SupportActivity;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

/**
 * Clicks on the support screen; kind picks the view: 0 the title bar, which goes back, 1 the send
 * button: the message (with the contacts, when that field is shown and filled in) is queued in
 * support_request, the upload is started, and the screen closes.
 */
public final class SimpleClickListener implements View.OnClickListener {
    public final SupportActivity activity;
    public final int kind;

    public SimpleClickListener(SupportActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SupportActivity activity = this.activity;
        if (this.kind != 1) {
            activity.onBackPressed();
            return;
        }
        String message = activity.messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String contacts = activity.contactsEditText.getText().toString().trim();
        if (activity.contactsEditText.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(contacts)) {
            message = message + "\n\n" + contacts;
        }
        ContentValues values = new ContentValues();
        values.put("message", message);
        DatabaseHelper helper = DatabaseHelper.getInstance(activity, activity.settings.getApiHost());
        helper.database.insert("support_request", null, values);
        activity.startService(new Intent(activity, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
        activity.finish();
    }
}
