package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.core.provider.FontsContractCompat;

import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.providers.PrintTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

/**
 * Runs one of several small jobs chosen by kind; manager and argument are cast to what that kind
 * expects. 5 hands a loaded typeface to its font request callback, 7 runs an animation frame, 12
 * reloads the exposition list after the service has synced, 20 prints the next badge still
 * waiting for an event, and 21 (also any other kind) prints one badge.
 */
public final class ExpositionTask implements Runnable {
    public final int kind;
    public final Object manager;
    public final Object argument;
    public final boolean flag;
    /** The rendered badge, in base64, that a print job waits for. */
    public String badgeImage;

    public ExpositionTask(Object manager, Object argument, int kind, boolean flag) {
        this.kind = kind;
        this.manager = manager;
        this.argument = argument;
        this.flag = flag;
    }

    public ExpositionTask(Object manager, int kind, Object argument) {
        this(manager, argument, kind, false);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                ((FontsContractCompat.FontRequestCallback) this.manager).onTypefaceRetrieved((Typeface) this.argument);
                return;
            case 7:
                ((AnimationTask) this.argument).run();
                return;
            case 12:
                ((ExpositionsActivity) ((DispatchingReceiver) this.manager).target).reloadExpositions();
                return;
            case 20: {
                // The oldest badge of the event that is still in PrintTasks: one that failed earlier,
                // or one stored while the last was printing.
                PrinterManager printer = (PrinterManager) ((ExpositionHolder) this.manager).manager;
                print(printer, loadPrintTask(printer.database.db, "expoId = ?", this.argument));
                return;
            }
            default: {
                // A task that a kind 20 job has printed already is gone from PrintTasks.
                PrinterManager printer = (PrinterManager) this.manager;
                print(printer, loadPrintTask(printer.database.db, "_id = ?", ((PrintTask) this.argument).id));
                return;
            }
        }
    }

    /** Called by the page's answer; wakes the print job waiting in print. */
    public final synchronized void deliver(String image) {
        this.badgeImage = image;
        notifyAll();
    }

    /** The first row of PrintTasks, by _id, that matches where, or null. */
    public static PrintTask loadPrintTask(SQLiteDatabase db, String where, Object arg) {
        Cursor cursor = db.query("PrintTasks", null, where, new String[]{String.valueOf(arg)}, null, null, "_id", "1");
        PrintTask task = null;
        if (cursor.moveToFirst()) {
            task = new PrintTask();
            task.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            task.code = cursor.getString(cursor.getColumnIndexOrThrow("cartKey12"));
            task.fullName = cursor.getString(cursor.getColumnIndexOrThrow("fullName"));
            task.company = cursor.getString(cursor.getColumnIndexOrThrow("company"));
            task.firstName = cursor.getString(cursor.getColumnIndexOrThrow("firstName"));
            task.secondName = cursor.getString(cursor.getColumnIndexOrThrow("secondName"));
            task.lastName = cursor.getString(cursor.getColumnIndexOrThrow("lastName"));
            task.statusName = cursor.getString(cursor.getColumnIndexOrThrow("visitorStatus"));
            task.isRegistrationPrint = cursor.getInt(cursor.getColumnIndexOrThrow("isRegistrationPrint")) == 1;
            task.expoId = cursor.getLong(cursor.getColumnIndexOrThrow("expoId"));
            task.visitorId = cursor.getLong(cursor.getColumnIndexOrThrow("visitorId"));
            task.statusId = cursor.getInt(cursor.getColumnIndexOrThrow("visitorStatusId"));
            task.printData = cursor.getString(cursor.getColumnIndexOrThrow("badgePayload"));
        }
        cursor.close();
        return task;
    }

    /**
     * Renders the badge from the event's FastReport template (EventConfig.badgeTemplate) on the
     * printer's page, sends it to the first paired XP-365B and waits for the printer's reply, whose
     * handling (MainThreadTask) journals the badge, deletes its row and submits kind 20. Runs on
     * the printer's executor, so badges go out one at a time. Any failure is shown in the
     * printer's error dialog and leaves the row for a later kind 20 job.
     */
    public static void print(PrinterManager printer, PrintTask task) {
        if (task == null) {
            return;
        }
        ExpositionTask job = new ExpositionTask(printer, task, 21, false);
        try {
            EventConfig event = printer.config.getExposition(task.expoId);
            // The event's badge is the first (by name) of the templates that the sync downloaded
            // from the event's template list into its template folder.
            String[] templates = EventConfig.getTemplateFile(printer.context, task.expoId, "").list();
            if (templates == null || templates.length == 0) {
                printer.runOnMainThread("No badge template for the event");
                return;
            }
            Arrays.sort(templates);
            event.badgeTemplate = templates[0];
            File file = EventConfig.getTemplateFile(printer.context, task.expoId, event.badgeTemplate);
            String report;
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                report = source.readUtf8();
            }
            ReportPage page = PrinterManager.parseReportPage(report);
            JSONObject data = new JSONObject(task.printData).put("printTaskId", task.id);

            printer.cache.put(task.id, job);
            new Handler(Looper.getMainLooper()).post(new TaskRunnable2(job, report, data, 10));
            String image;
            synchronized (job) {
                if (job.badgeImage == null) {
                    job.wait(30000L);
                }
                image = job.badgeImage;
            }
            printer.cache.remove(task.id);
            if (image == null) {
                printer.runOnMainThread("The badge was not rendered");
                return;
            }
            // The image may come as a data URL; only what follows the comma is base64.
            byte[] png = Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);

            BluetoothPort port = printer.bluetoothPort;
            if (port == null || !port.connected) {
                if (printer.foundAddresses.isEmpty()) {
                    printer.runOnMainThread("No paired XP-365B printer");
                    return;
                }
                String address = (String) printer.foundAddresses.get(0);
                AppContext.context = printer.context.getApplicationContext();
                port = new BluetoothPort();
                // The port reports a lost link only for the device whose address is statusText.
                port.statusText = address;
                new MainThreadTask(port, 26, address).run();
                printer.bluetoothPort = port;
                if (!port.connected) {
                    printer.runOnMainThread("Could not connect to the printer " + address);
                    return;
                }
            }
            PrinterManager.printBitmap(bitmap, page.width, page.height, new TaggedHolder(port, 25, new ByteArrayOutputStream()));
            ResponseHolder reply = new ResponseHolder(new ExpositionHolder(printer), task, task.expoId);
            new MainThreadTask(port, 27, new CallbackDispatcher2(28, reply)).run();
            // The reply is handled on AppContext.executor. Waiting for that queue keeps the next
            // job from starting before this badge's row is deleted, so no badge prints twice.
            AppContext.executor.submit(() -> { }).get();
        } catch (Exception e) {
            printer.cache.remove(task.id);
            ErrorLogger.log(e);
            printer.runOnMainThread(e.toString());
        }
    }
}
