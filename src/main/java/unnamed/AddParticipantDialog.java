/*
 * Builds a scrolling column of ten empty text fields, hinted with the labels in FIELD_NAMES. On OK
 * it copies them by position into a new RecordData with a generated card key and check time, and
 * hands that to listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dranomex.leader.eventreg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The form of a new meeting's visitor, typed in when there is no badge to scan: names, e-mails,
 * city, phones, website and company. OK hands the record, for the exposition "last_expo_id", to
 * listener.
 */
public class AddParticipantDialog extends BaseDialogFragment2 {
    public OnDataSavedListener listener;

    /** The form's fields, in the order of their labels. */
    private static final int[] FIELD_NAMES = {R.string.fieldname_lastname, R.string.fieldname_firstname,
            R.string.fieldname_secondname, R.string.fieldname_email, R.string.fieldname_email_biz, R.string.fieldname_city,
            R.string.fieldname_mobilephone, R.string.fieldname_phone, R.string.fieldname_website, R.string.fieldname_company};

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        // Indices here match FIELD_NAMES, and the OK handler reads the fields by those same
        // indices, so reordering the labels needs the same change there.
        EditText[] fields = new EditText[FIELD_NAMES.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new EditText(requireContext());
            fields[i].setHint(FIELD_NAMES[i]);
            form.addView(fields[i]);
        }
        // Ten fields may not fit the screen, so the form scrolls.
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(form);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.new_meeting)
                .setView(scrollView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.agree, (dialog, which) -> {
                    RecordData record = new RecordData();
                    // Without arguments, or without the key, the exposition id is 0.
                    record.expositionId = this.arguments != null ? this.arguments.getInt("last_expo_id") : 0;
                    // The key is the device key, the local time to the second as twelve digits and
                    // the exposition id, joined by hyphens; Locale.US keeps the digits ASCII
                    // whatever the device language.
                    record.cardKey = AppSettings2.getInstance(requireContext()).getDeviceKey() + "-"
                            + new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date()) + "-" + record.expositionId;
                    record.lastName = fields[0].getText().toString();
                    record.firstName = fields[1].getText().toString();
                    record.secondName = fields[2].getText().toString();
                    record.email = fields[3].getText().toString();
                    record.emailBiz = fields[4].getText().toString();
                    record.city = fields[5].getText().toString();
                    record.mobilePhone = fields[6].getText().toString();
                    record.phone = fields[7].getText().toString();
                    record.website = fields[8].getText().toString();
                    record.company = fields[9].getText().toString();
                    // Local time in a fixed format, kept ASCII by Locale.US like the key.
                    record.dateCheck = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                    // listener must be set before OK is pressed; the second argument is always
                    // null here.
                    this.listener.onDataSaved(record, null);
                })
                .create();
    }
}
