/*
 * Pairs a Bluetooth printer in Robolectric's shadows, syncs against a local OrganiserServer built
 * from stubs/data.json, then presses Print on visitor 501's card. As Robolectric runs no
 * JavaScript, the test serves the page its asset through the WebViewClient and polls for the
 * previewBadge call the app evaluates. It then parses that call's report and visitor arguments and
 * answers through ScriptQueue.onBadgeRendered with a PNG of the visitor's fields. A second thread
 * reads the TSPL that PrinterManager writes to the shadow socket until the PRINT line; the test
 * then feeds the printer's reply and checks the header and the bitmap bits.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothSocket;

import server.OrganiserServer;
import unnamed.AppModule;
import unnamed.AppSettings2;
import unnamed.DataSession;
import unnamed.PrinterManager;
import unnamed.ScriptQueue;

// Print on a visitor's card: the badge, drawn from the template that the sync took from the
// organiser's template host (here the stand-in), goes as TSPL to the paired XP-365B. Robolectric runs
// no JavaScript, so the test plays the badge page: it takes the page's call and answers through the
// page's bridge with the visitor's fields drawn on a canvas.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitorDetailsActivityTest {
    /**
     * Robolectric's application for the current test, shared by the Bluetooth shadows, the
     * settings and the service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void printSendsTheVisitorsBadgeToThePairedPrinter() throws Exception {
        // Both permissions are granted first, so the app's scan and connect calls are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("XP-365B");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        // The printer must be bonded and in the bonded set under the name XP-365B; the adapter is
        // enabled above.
        shadowOf(adapter).setBondedDevices(Set.of(printer));

        OrganiserServer server = new OrganiserServer(0, Paths.get("stubs/data.json"));
        server.start();
        try {
            AppSettings2.getInstance(app).setApiHost("http://127.0.0.1:" + server.getPort());
            AppSettings2.getInstance(app).setFixedHost("http://127.0.0.1:" + server.getPort());
            DataSession.getInstance().attach(app);
            DataSession.getInstance().authenticate("visitor@example.com", "demo123");
            new AppModule(app, 5).saveUserProfile();
            sync("GET_NEXT_EXPOSITIONS");
            // The server is stopped once the sync is done, so anything the print needs from it
            // must already be stored.
            sync("SYNC_DATA_NO_TIMEOUT");
        } finally {
            server.stop();
        }

        VisitorDetailsActivity activity = Robolectric.buildActivity(VisitorDetailsActivity.class,
                new Intent(app, VisitorDetailsActivity.class).putExtra("user_id", 501L)).setup().get();
        // Runs the work that setup posted to the main looper, so the card is filled before Print
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.printButton).performClick();

        // The page has loaded and gets the call to draw the badge.
        ScriptQueue page = PrinterManager.instance.webBridge;
        WebView webView = page.webView;
        // The asset route answers the page with the app's assets.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(ScriptQueue.PAGE_URL));
        WebResourceResponse answer = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request);
        assertTrue(new String(answer.getData().readAllBytes(), StandardCharsets.UTF_8).contains("window.FastReportMobile = {"));
        // Robolectric never finishes loading the page by itself, so the test reports it finished
        // to let the app send its call.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, ScriptQueue.PAGE_URL);
        String call = "";
        // Polls up to 100 times, 100 ms apart, because the call is made from work the looper has
        // to run first.
        for (int i = 0; i < 100 && !call.contains("previewBadge"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            call = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        }
        // Parsing starts after the first parenthesis: a JSON string (the report XML), a comma that
        // nextClean skips, then the visitor JSON object.
        JSONTokener arguments = new JSONTokener(call.substring(call.indexOf('(') + 1));
        String report = (String) arguments.nextValue();
        arguments.nextClean();
        JSONObject visitor = (JSONObject) arguments.nextValue();
        assertTrue(report, report.contains("<TfrxReportPage Name=\"Page1\" PaperWidth=\"80\" PaperHeight=\"60\""));

        Bitmap badge = Bitmap.createBitmap(945, 709, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(badge);
        canvas.drawColor(Color.WHITE);
        Paint text = new Paint();
        text.setTextSize(90);
        // Paint's default colour is black, so the two text lines are the badge's only dark pixels.
        canvas.drawText(visitor.getString("LastName"), 40, 200, text);
        canvas.drawText(visitor.getString("Company"), 40, 400, text);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        badge.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The reply echoes the visitor's printTaskId, so the bridge matches it to the job, and
        // carries the PNG as a data URL.
        page.onBadgeRendered(new JSONObject().put("printTaskId", visitor.getInt("printTaskId"))
                .put("image", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)).toString());

        // The port appears only after the app connects, so the test polls for up to about 10
        // seconds.
        for (int i = 0; i < 100 && PrinterManager.instance.bluetoothPort == null; i++) Thread.sleep(100);
        ShadowBluetoothSocket socket = shadowOf(PrinterManager.instance.bluetoothPort.socket);
        // Reading the socket's sink blocks, so it runs on its own thread with a 60 s limit; bytes
        // pile up until the buffer ends with the PRINT line.
        String tspl = Executors.newSingleThreadExecutor().submit(() -> {
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!sent.toString(StandardCharsets.ISO_8859_1).endsWith("PRINT 1\r\n")) {
                sent.write(buffer, 0, socket.getOutputStreamSink().read(buffer));
            }
            return sent.toString(StandardCharsets.ISO_8859_1);
        }).get(60, TimeUnit.SECONDS);
        // The printer answers "done"; the job ends.
        socket.getInputStreamFeeder().write(0);
        // An empty task is submitted and awaited, so the test waits on PrinterManager's executor
        // after the reply before it asserts.
        PrinterManager.instance.executor.submit(() -> { }).get(30, TimeUnit.SECONDS);

        assertTrue(tspl, tspl.startsWith("SIZE 80.0 mm,60.0 mm\r\nCLS\r\n"));
        // 80 mm make 599 dots, 75 bytes a row, after the header's height and mode; the visitor's dark
        // text pixels are the clear bits.
        int bits = tspl.indexOf(",0,", tspl.indexOf("\r\nBITMAP 7,15,75,")) + 3;
        // 0xFF is eight clear bits, so any other byte before the PRINT line means at least one
        // dark dot reached the printer.
        assertTrue(tspl.substring(bits, tspl.indexOf("\r\nPRINT 1\r\n")).chars().anyMatch(b -> b != 0xFF));
    }

    /**
     * Same steps as in TicketActivityTest: the sync task is queued on sync_executor, and shutdown
     * plus awaitTermination wait for it to finish.
     */
    private void sync(String command) throws Exception {
        ServiceDranomexApi service = Robolectric.buildService(ServiceDranomexApi.class,
                new Intent(app, ServiceDranomexApi.class).putExtra("COMMAND_NAME", command)).create().startCommand(0, 1).get();
        service.sync_executor.shutdown();
        assertTrue(service.sync_executor.awaitTermination(60, TimeUnit.SECONDS));
    }
}
