/*
 * Each test starts from the StandIn rule, whose local server holds the signed-in visitor's
 * account, and then reads that account's ACCOUNTS record to see what reached the server. The
 * editor() helper waits for the profile load to finish before any field is read or edited. The
 * photo test grants the camera permission and registers a capture activity so the editor can start
 * one. It writes the JPEG itself and returns RESULT_OK. The QR test decodes the drawn bitmap with
 * ZXing and checks the MECARD fields.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dranomex.leader.eventreg.userProfile.UserProfileEditorActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The signed-in visitor's own profile: shown from the server, edited and saved to it, a new
// photo taken and uploaded, and the contact shown as a QR code.
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private UserProfileEditorActivity editor() throws Exception {
        UserProfileEditorActivity editor = Robolectric.buildActivity(UserProfileEditorActivity.class).setup().get();
        // A hidden progress bar marks the end of the profile load; await fails the test after
        // about 20 s if it never hides.
        StandIn.await(() -> editor.progressBar.getVisibility() == View.GONE);
        return editor;
    }

    @Test
    public void savedNamesAndPhonesReachTheServer() throws Exception {
        UserProfileEditorActivity editor = editor();
        assertEquals("Anna", editor.firstNameEdit.getText().toString());
        assertEquals("I look for robot arms.", editor.aboutMyselfEdit.getText().toString());
        assertEquals("We build demo stands.", editor.aboutCompanyEdit.getText().toString());
        editor.firstNameEdit.setText("Anya");
        editor.mobilePhoneEdit.setText("+10000000099");
        editor.findViewById(R.id.view_submit).performClick();

        // The map is fetched once, so the wait below sees the save only if the server updates this
        // same record map.
        Map<String, Object> account = standIn.records("ACCOUNTS").get(0);
        StandIn.await(() -> "Anya".equals(account.get("firstname")));
        assertEquals("+10000000099", account.get("mobilephone"));
        // Fields the test did not touch must come back unchanged, so a save that sent only edited
        // fields or blanked the rest fails here.
        assertEquals("Ivanova", account.get("lastname"));
        assertEquals("I look for robot arms.", account.get("user_info"));
        assertEquals("We build demo stands.", account.get("company_info"));
    }

    @Test
    public void aNewPhotoIsUploadedAsTheAvatar() throws Exception {
        // With the permission already granted, no permission request stands between the click and
        // the capture.
        shadowOf(standIn.app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Without a resolve entry, a lookup for ACTION_IMAGE_CAPTURE finds no activity on the
        // shadow package manager.
        shadowOf(standIn.app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        UserProfileEditorActivity editor = editor();
        editor.changeAvatarButton.performClick();
        // Item 0 of the avatar chooser is taken as the option that starts the capture; the next
        // step depends on it.
        editor.pendingTask.getListView().performItemClick(null, 0, 0);

        // The camera writes its photo to the file the editor handed it.
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        try (FileOutputStream photo = new FileOutputStream(editor.pendingPhotoPath)) {
            // A 64×64 blank bitmap as a JPEG at quality 90 is enough for a real image file at the
            // path.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // The result carries no data, so the editor has to read the photo from the file it handed
        // out.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);

        Map<String, Object> account = standIn.records("ACCOUNTS").get(0);
        // An avatar path under /files/upload/ shows the upload finished and the account was
        // updated with it.
        StandIn.await(() -> String.valueOf(account.get("avatar")).startsWith("/files/upload/"));
    }

    @Test
    public void myContactIsShownAsAQrCode() throws Exception {
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();

        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // One int per pixel; getPixels uses the width as the row stride.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // decode throws if no QR code is found in the bitmap, which fails the test.
        String card = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // In MECARD a comma inside the N field is escaped, so the Java literal "\\," expects a
        // backslash before the comma.
        assertTrue(card, card.startsWith("MECARD:N:Ivanova\\,Anna;"));
        assertTrue(card, card.contains("TEL:+10000000001;") && card.contains("EMAIL:visitor@example.com;"));
    }
}
