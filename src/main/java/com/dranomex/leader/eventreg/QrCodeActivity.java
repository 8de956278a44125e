/*
 * Shows the user's own contact details as a QR code on a screen with an up button. onCreate copies
 * the name, two phone numbers, email and website from appSettings into a Bundle. It turns that
 * Bundle into a MECARD string, building a readable newline-separated copy alongside it. It stores
 * the string on a PoolState encoder and renders the encoder's bitmap into the image view.
 * Selecting the home item closes the screen.
 */
package com.dranomex.leader.eventreg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;

import com.google.zxing.BarcodeFormat;

import java.util.HashSet;

import unnamed.ActionBarProvider;
import unnamed.FileUtils;
import unnamed.PoolState;

public class QrCodeActivity extends ActionBarProvider {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the window and the
        // inflated views pick it up.
        setTheme(R.style.AppThemeNonDrawer);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle(R.string.drawer_item_user_profile);
        Bundle contents = new Bundle();
        String[] phoneKeys = FileUtils.PHONE_KEYS;
        // The name is stored as "last,first". String concatenation turns a missing part into the
        // text "null", so this entry is never a null reference.
        contents.putString(ContactsContract.Intents.Insert.NAME, appSettings.lastName + "," + appSettings.firstName);
        // Only the first two phone keys are filled here. The loop below reads three keys and skips
        // any whose value trims to null.
        contents.putString(phoneKeys[0], appSettings.mobilePhone);
        contents.putString(phoneKeys[1], appSettings.phone);
        contents.putString(ContactsContract.Intents.Insert.EMAIL, appSettings.email);
        contents.putString("URL_KEY", appSettings.website);

        // The encoder starts with no contents, not encoded and with no format. The steps below set
        // all three before encodeAsBitmap is called.
        PoolState encoder = new PoolState(1);
        encoder.contents = null;
        encoder.encoded = false;
        encoder.format = null;
        try {
            encoder.format = BarcodeFormat.valueOf("QR_CODE");
        } catch (IllegalArgumentException e) {
            // the format stays unset
        }
        BarcodeFormat format = (BarcodeFormat) encoder.format;
        // When the format is QR_CODE or unset, the contact branch runs and the format is pinned to
        // QR_CODE.
        if (format == null || format == BarcodeFormat.QR_CODE) {
            encoder.format = BarcodeFormat.QR_CODE;
            // build the MECARD payload and its readable counterpart
            StringBuilder mecard = new StringBuilder(100);
            // mecard collects the encoded payload and displayContents a readable copy. Only the
            // copy's length decides later whether any field was written.
            StringBuilder displayContents = new StringBuilder(100);
            mecard.append("MECARD:");
            // Each field goes through PoolState.trim and is skipped when that returns null. Values
            // enter the payload through escapeMecard, except the URL, which is appended as is.
            String name = PoolState.trim(contents.getString("name"));
            if (name != null) {
                mecard.append("N:");
                mecard.append(PoolState.escapeMecard(name));
                mecard.append(';');
                displayContents.append(name);
            }
            String postal = PoolState.trim(contents.getString("postal"));
            if (postal != null) {
                mecard.append("ADR:");
                mecard.append(PoolState.escapeMecard(postal));
                mecard.append(';');
                displayContents.append('\n');
                displayContents.append(postal);
            }
            // The HashSet drops duplicate numbers, so equal mobile and landline values give a
            // single TEL entry. Its iteration order is not defined, so TEL entries may not follow
            // key order.
            HashSet<String> phones = new HashSet<>(3);
            for (int i = 0; i < 3; i++) {
                String phone = PoolState.trim(contents.getString(phoneKeys[i]));
                if (phone != null) {
                    phones.add(phone);
                }
            }
            for (String phone : phones) {
                mecard.append("TEL:");
                mecard.append(PoolState.escapeMecard(phone));
                mecard.append(';');
                displayContents.append('\n');
                // Only the readable copy is formatted with PhoneNumberUtils; the payload keeps the
                // trimmed number.
                displayContents.append(PhoneNumberUtils.formatNumber(phone));
            }
            HashSet<String> emails = new HashSet<>(3);
            for (int i = 0; i < 3; i++) {
                String email = PoolState.trim(contents.getString(FileUtils.EMAIL_KEYS[i]));
                if (email != null) {
                    emails.add(email);
                }
            }
            for (String email : emails) {
                mecard.append("EMAIL:");
                mecard.append(PoolState.escapeMecard(email));
                mecard.append(';');
                displayContents.append('\n');
                displayContents.append(email);
            }
            String url = PoolState.trim(contents.getString("URL_KEY"));
            if (url != null) {
                mecard.append("URL:");
                mecard.append(url);
                mecard.append(';');
                displayContents.append('\n');
                displayContents.append(url);
            }
            String note = PoolState.trim(contents.getString("NOTE_KEY"));
            if (note != null) {
                mecard.append("NOTE:");
                mecard.append(PoolState.escapeMecard(note));
                mecard.append(';');
                displayContents.append('\n');
                displayContents.append(note);
            }
            // Example: a name and one phone give "MECARD:N:<name>;TEL:<phone>;;", where the extra
            // ';' closes the record. With no field written, the contents stay null.
            if (displayContents.length() > 0) {
                encoder.contents = mecard.append(';').toString();
            } else {
                encoder.contents = null;
            }
        } else {
            encoder.contents = "Test QR-code encode";
        }
        String encodedContents = (String) encoder.contents;
        // encoded is true only for a non-null, non-empty payload.
        encoder.encoded = encodedContents != null && encodedContents.length() > 0;

        try {
            // Any failure while encoding is caught and printed, leaving the image view without a
            // bitmap.
            Bitmap bitmap = encoder.encodeAsBitmap();
            ImageView imageView = findViewById(R.id.imageView);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_back, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        // Every item returns true, so none reaches the superclass handler. Only the home item has
        // an effect.
        return true;
    }
}
