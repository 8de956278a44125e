/*
 * Signs a visitor in against a local OrganiserServer built from stubs/data.json, pointing both the
 * API host and the fixed host at it, runs the two sync commands, and then opens TicketActivity for
 * event 1001. Before the server is stopped, the test waits for the activity's executor so the
 * screen's background work, including the PDF download, is finished. It then reads the drawn
 * barcode back with ZXing's EAN13Reader, checks the stored visitor code, and checks that the vCard
 * file on disk is a PDF naming the visitor.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.EAN13Reader;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.OrganiserServer;
import unnamed.AppModule;
import unnamed.AppSettings2;
import unnamed.DataSession;

// The ticket of the signed-in visitor of the running event: its code (with the EAN-13 check digit)
// drawn as a barcode that a scanner reads back, over the visitor card the sync stored for it; the
// screen also downloads the ticket's vCard PDF from the organiser's fixed host, here the stand-in.
@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest {
    /**
     * Robolectric's application for the current test, shared by the settings, the session and the
     * service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsMyTicketAsAnEan13Barcode() throws Exception {
        // Port 0 is passed, and the real port is read back with getPort for both host settings.
        OrganiserServer server = new OrganiserServer(0, Paths.get("stubs/data.json"));
        server.start();
        TicketActivity activity;
        try {
            AppSettings2.getInstance(app).setApiHost("http://127.0.0.1:" + server.getPort());
            AppSettings2.getInstance(app).setFixedHost("http://127.0.0.1:" + server.getPort());
            DataSession.getInstance().attach(app);
            DataSession.getInstance().authenticate("visitor@example.com", "demo123");
            new AppModule(app, 5).saveUserProfile();
            // The next-expositions list is fetched before the full sync, and the sync runs only
            // after sign-in and the saved profile.
            sync("GET_NEXT_EXPOSITIONS");
            sync("SYNC_DATA_NO_TIMEOUT");
            activity = Robolectric.buildActivity(TicketActivity.class,
                    new Intent(app, TicketActivity.class).putExtra("expoId", 1001L)).setup().get();
            // shutdown lets queued tasks finish; waiting inside the try keeps the server up while
            // the PDF download runs.
            activity.executor.shutdown();
            assertTrue(activity.executor.awaitTermination(30, TimeUnit.SECONDS));
        } finally {
            // In finally, so the server stops even when a step above throws.
            server.stop();
        }

        assertFalse(activity.isFinishing());
        Bitmap barcode = ((BitmapDrawable) activity.barcodeImageView.getDrawable()).getBitmap();
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        // The ARGB pixels go through HybridBinarizer, so the reader sees the black and white bars
        // that a scanner would.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)));
        assertEquals("4006381333931", new EAN13Reader().decode(image).getText());
        // The visitor card the sync fetched for this ticket (code with check digit and event id).
        assertEquals("4006381333931-1001", activity.visitor.code);
        // ISO_8859_1 maps each byte to one char, so the binary PDF can be searched as text without
        // decoding errors.
        String vcard = new String(Files.readAllBytes(activity.eventConfig.getVcardPdfFile(activity).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(vcard, vcard.startsWith("%PDF") && vcard.contains("(Anna Ivanova)"));
    }

    private void sync(String command) throws Exception {
        // startCommand(0, 1) passes no flags and start id 1; the sync task goes to sync_executor,
        // which is awaited below.
        ServiceDranomexApi service = Robolectric.buildService(ServiceDranomexApi.class,
                new Intent(app, ServiceDranomexApi.class).putExtra("COMMAND_NAME", command)).create().startCommand(0, 1).get();
        service.sync_executor.shutdown();
        assertTrue(service.sync_executor.awaitTermination(60, TimeUnit.SECONDS));
    }
}
