/*
 * The badge-scanner tests build ReadQRActivitySg for event 1001 and feed a BarcodeResult straight
 * into its decodeCallback, bypassing the camera. They then read the resolution group and its text.
 * The company test goes through MainActivity's readQrLauncher: it builds ReadQRActivity from the
 * launched intent and feeds it a link. It then hands the reader's result back to the main screen,
 * which must start CompanyDetailsActivity.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

// Scan results as the camera's decoder hands them over: on the badge scanner a visitor's code is
// found and a wrong code says so; on the general scanner a company's link opens the company.
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private static BarcodeResult scanned(String text) {
        // Only the text and format are set, with no raw bytes, points or source image.
        return new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
    }

    private ReadQRActivitySg badgeScanner() {
        return Robolectric.buildActivity(ReadQRActivitySg.class,
                new Intent(standIn.app, ReadQRActivitySg.class).putExtra("expoId", 1001L)).setup().get();
    }

    @Test
    public void aVisitorsBadgeIsFound() {
        ReadQRActivitySg scanner = badgeScanner();
        scanner.decodeCallback.barcodeResult(scanned("4006381333948"));

        assertEquals(View.VISIBLE, scanner.resolutionGroup.getVisibility());
        String shown = scanner.resolutionTextView.getText().toString();
        // The success text is formatted with the event's name, and the visitor's name and company
        // follow it.
        assertTrue(shown, shown.startsWith(scanner.getString(R.string.activity_intro_track_success, "Demo Expo")));
        assertTrue(shown, shown.contains("Petrov Ivan\nAcme Robotics"));
    }

    @Test
    public void aWrongCodeSaysItIsNotFound() {
        ReadQRActivitySg scanner = badgeScanner();
        scanner.decodeCallback.barcodeResult(scanned("1234567890128"));

        assertEquals(View.VISIBLE, scanner.resolutionGroup.getVisibility());
        // Exact equality: a failed lookup shows the message alone, with nothing appended.
        assertEquals(scanner.getString(R.string.activity_intro_track_failed), scanner.resolutionTextView.getText().toString());
    }

    @Test
    public void aCompanyLinkOpensTheCompany() throws Exception {
        MainActivity main = standIn.main();
        main.readQrLauncher.launch(new Intent(main, ReadQRActivity.class).putExtra("expoId", 1001L));
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // Only create() runs, so the camera view is never resumed; the callback is invoked
        // directly.
        ReadQRActivity reader = Robolectric.buildActivity(ReadQRActivity.class, scan).create().get();
        reader.barcodeCallback.barcodeResult(scanned("https://example.org/qr?comp_id=203&item_id=0&expo_id=1001"));
        assertTrue(reader.isFinishing());
        ShadowActivity result = shadowOf(reader);
        // Activities built separately do not pass results to each other, so the reader's code and
        // intent are handed to the main screen by hand.
        shadowOf(main).receiveResult(scan, result.getResultCode(), result.getResultIntent());

        // A one-element array lets the lambda store the match; nextStarted consumes intents, so a
        // second call would not return it again.
        Intent[] opened = new Intent[1];
        StandIn.await(() -> (opened[0] = standIn.nextStarted(CompanyDetailsActivity.class)) != null);
        // 203 is the comp_id in the scanned link; the default of 0 shows a missing extra.
        assertEquals(203L, opened[0].getLongExtra("company_id", 0L));
    }
}
