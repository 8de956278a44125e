/*
 * Coordinates badge printing through one shared instance. The constructor sets up a WebView script
 * bridge and warms up FastReportMobile, queuing the script if the page has not loaded. It also
 * registers a receiver for Bluetooth device-found broadcasts and starts a periodic task.
 * insertPrintTask stores a task row and then hands the task to a single background thread. The
 * static helpers parse a report's page size and turn a bitmap into printer commands written into a
 * TaggedHolder. scanBondedDevices collects the addresses of paired XP-365B printers.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.dranomex.leader.eventreg.providers.PrintTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Диспетчер печати бейджей.
 *
 * <p>Сохраняет задачи печати в базу и передаёт их фоновому потоку,
 * формирует команды печати растрового изображения, разбирает XML-отчёты FastReport
 * и запоминает сопряжённые принтеры XP-365B.</p>
 */
public final class PrinterManager {
    /**
     * Created on the first getInstance call that has a non-null context.
     */
    public static PrinterManager instance;
    public final Context context;
    public final BluetoothAdapter adapter;
    public final DatabaseHelper callbacks;
    /**
     * Single thread, so queued print tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public AlertDialog alertBuilder = null;
    public BluetoothPort bluetoothPort;
    public ScheduledExecutorService scheduler;

    /** Мост к WebView, в котором выполняются скрипты FastReportMobile. */
    public final ScriptQueue webBridge;

    public final HashMap cache = new HashMap();

    public boolean ready = false;

    /** Адреса сопряжённых принтеров XP-365B. */
    public final ArrayList foundAddresses = new ArrayList();

    /** BroadcastReceiver ACTION_FOUND. */
    public final DispatchingReceiver foundReceiver;
    public final ExpoDatabase database;
    public final ExpositionDao2 config;
    public boolean enabled = false;

    /**
     * Once an instance exists, later arguments are ignored. Before that, a null context returns
     * null.
     */
    public static PrinterManager getInstance(Context context, DatabaseHelper callbacks, ExpoDatabase database, ExpositionDao2 config) {
        if (instance == null && context != null) instance = new PrinterManager(context, callbacks, database, config);
        return instance;
    }

    public PrinterManager(Context context, DatabaseHelper callbacks, ExpoDatabase database, ExpositionDao2 config) {
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.database = database;
        this.config = config;

        // The two callbacks share this manager and differ only by code 0 and 1.
        this.webBridge = new ScriptQueue(context,
                new PrinterCallback(this, 0),
                new PrinterCallback(this, 1));
        // Пока WebView не готов, скрипт откладывается в очередь
        if (webBridge.pageLoaded) {
            ((WebView) webBridge.webView).evaluateJavascript("window.FastReportMobile.warmup();", null);
        } else {
            ((ArrayList) webBridge.pendingScripts).add("window.FastReportMobile.warmup();");
        }
        // Code 8 selects the handling for device-found broadcasts, dispatched back to this
        // manager.
        foundReceiver = new DispatchingReceiver(8, this);
        context.registerReceiver(foundReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
        ScheduledExecutorService prev = this.scheduler;
        if (prev != null) {
            prev.shutdownNow();
            this.scheduler = null;
        }
        // Периодическая задача каждые 3 секунды
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Runs at once, then 3 seconds after each run finishes, so runs never overlap.
        scheduler.scheduleWithFixedDelay(new DispatchTask(14, this), 0L, 3L, TimeUnit.SECONDS);
        this.callbacks = callbacks;
    }

    /** Разбор XML-отчёта FastReport: размеры первой страницы и число страниц. */
    public static ReportPage parseReportPage(String xml) throws IOException, ParserConfigurationException, SAXException {
        DocumentBuilderFactory xmlFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder xmlBuilder = xmlFactory.newDocumentBuilder();
        // Внешние сущности не загружаются
        xmlBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

        byte[] byteArray = xml.getBytes(StandardCharsets.UTF_8);
        InputStream stream = new ByteArrayInputStream(byteArray);
        Document document = xmlBuilder.parse(stream);
        NodeList nodesL1 = document.getElementsByTagName("TfrxReportPage");
        // Callers get null when the XML has no TfrxReportPage element.
        if (nodesL1.getLength() == 0) { ErrorLogger.log("TfrxReportPage не найден"); return null; }
        Node n2 = nodesL1.item(0);
        Element e2 = (Element) n2;
        // A missing or non-integer attribute, such as "210.5", makes parseInt throw
        // NumberFormatException.
        int width = Integer.parseInt(e2.getAttribute("PaperWidth"));
        int height = Integer.parseInt(e2.getAttribute("PaperHeight"));
        // The page count is the number of TfrxReportPage elements, so three page elements give 3.
        int ppi = nodesL1.getLength();
        ReportPage result = new ReportPage();
        result.width = width;
        result.height = height;
        result.pageCount = ppi;
        return result;
    }

    /**
     * Формирует команды печати изображения (SIZE, CLS, BITMAP, PRINT) и записывает их в writer.
     * Размеры бумаги задаются в миллиметрах.
     */
    public static void printBitmap(Bitmap bitmap, double paperWidth, double paperHeight, TaggedHolder writer) {
        // Dots per millimetre. 80 mm paper gives 80 × 7.49 = 599.2, rounded to 599 dots. A 58 mm
        // width gives 58 × 7.59 = 440.22, rounded to 440.
        float imgWidthScale = paperWidth == 80.0 ? 7.49f : 7.59f;
        double widthPx = paperWidth * (double) imgWidthScale;

        try {
            // If scaling throws, the original bitmap stays in use and is only narrowed below when
            // it is too wide.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.round(widthPx), (int) Math.round(paperHeight * (double) imgWidthScale), false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The double is concatenated as is, giving for example "80.0 mm,".
        String sizeStr = paperWidth + " mm,";
        writer.writeWithSpace("SIZE");
        ByteArrayOutputStream output = (ByteArrayOutputStream) writer.second;
        // Written without a line end, so the height follows on the same SIZE line.
        TaggedHolder.writeBytes(output, writer.toGbkBytes(sizeStr));
        writer.writeLineCrlf(paperHeight + " mm");
        writer.writeLineCrlf("CLS");
        writer.writeWithSpace("DENSITY");
        writer.writeIntLine(10);
        writer.writeWithSpace("REFERENCE");
        writer.writeInt(0);
        writer.writeIntLine(0);
        writer.writeWithSpace("CODEPAGE");
        writer.writeLineCrlf("UTF-8");
        writer.writeWithSpace("DIRECTION");
        writer.writeInt(0);
        writer.writeIntLine(0);

        {
            // The row width in dots is the target width, or the bitmap width if that is smaller.
            // Wider bitmaps shrink with the aspect ratio kept. For example, a 640×320 bitmap with
            // a 599 target becomes 599×299, since 320·599/640 truncates to 299.
            int maxLineWidth = (int) Math.round(widthPx);
            int bmpWidth = bitmap.getWidth();
            Bitmap printBmp = bitmap;
            if (bmpWidth < maxLineWidth) {
                maxLineWidth = bmpWidth;
            } else {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (width > maxLineWidth) {
                    int newWidth = maxLineWidth;
                    int newHeight = height * newWidth / width;
                    Matrix matrix = new Matrix();
                    matrix.postScale((float) newWidth / (float) width, (float) newHeight / (float) height);
                    printBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                }
            }

            // Упаковка bitmap по одному биту на пиксель
            int widthBytes = (maxLineWidth + 7) / 8;
            int bmpHeight = printBmp.getHeight();

            writer.writeWithSpace("BITMAP");
            writer.writeInt(7);
            writer.writeInt(15);
            // This must match length2 below, which holds because printBmp's width equals
            // maxLineWidth in every branch.
            writer.writeInt(widthBytes);
            writer.writeInt(bmpHeight);
            writer.writeInt(0);

            int width = printBmp.getWidth();
            int height = printBmp.getHeight();
            int length = printBmp.getWidth();
            int height2 = printBmp.getHeight();
            int[] pixels = new int[length * height2];
            printBmp.getPixels(pixels, 0, length, 0, 0, length, height2);
            for (int y1 = 0; y1 < height2; y1++) {
                for (int x = 0; x < length; x++) {
                    int pixelIndex = (y1 * length) + x;
                    int pixel = pixels[pixelIndex];
                    // opaque and dark pixels become black
                    if (((-16777216 & pixel) >> 24 != 0) && (((pixel & 16711680) >> 16) + ((pixel & 65280) >> 8) + (pixel & 255)) <= 382) {
                        pixels[pixelIndex] = -16777216; // black
                    } else {
                        pixels[pixelIndex] = -1; // white
                    }
                }
            }

            int length2 = (width + 7) / 8;
            byte[] byteBitmap = new byte[length2 * height];
            for (int h = 0; h < height; h++) {
                for (int i = 0; i < length2 * 8; i++) {
                    int byteIndex = ((i / 8) + (h * length2));
                    // Padding bits past the image width are set. With width 599, bit 600 of each
                    // row is set.
                    if (i >= width) {
                        byteBitmap[byteIndex] |= ((byte) (1 << (7 - (i % 8))));
                    } else {
                        int pixel3 = pixels[(h * width) + i];
                        // white pixels set the bit
                        if ((pixel3 & 16711680) != 0) {
                            byteBitmap[byteIndex] = (byte) (byteBitmap[byteIndex] | ((byte) (1 << (7 - (i % 8)))));
                        }
                    }
                }
            }
            TaggedHolder.writeBytes(output, byteBitmap);
            writer.writeLineCrlf("");
            // Frees only the intermediate scaled copy, never the bitmap passed to this block.
            if (printBmp != bitmap && !printBmp.isRecycled()) {
                printBmp.recycle();
            }
        }

        writer.writeWithSpace("PRINT");
        writer.writeIntLine(1);
        // The printed bitmap is recycled here, so callers must not draw it afterwards.
        bitmap.recycle();
    }

    public final void insertPrintTask(PrintTask taskData) {
        ExpoDatabase implementation = database;
        ContentValues values = new ContentValues();
        Integer idInt = taskData.id;
        // The id is included only when positive. Otherwise the database assigns one, and with
        // CONFLICT_REPLACE an existing row with the same _id is overwritten.
        if (idInt != null && idInt > 0) values.put("_id", taskData.id);
        values.put("cartKey12", taskData.code);
        values.put("company", taskData.company);
        values.put("fullName", taskData.fullName);
        values.put("expoId", taskData.expoId);
        values.put("visitorStatus", taskData.statusName);
        values.put("isRegistrationPrint", taskData.isRegistrationPrint ? 1 : 0);
        values.put("firstName", taskData.firstName);
        values.put("secondName", taskData.secondName);
        values.put("lastName", taskData.lastName);
        values.put("visitorId", taskData.visitorId);
        values.put("visitorStatusId", taskData.statusId);
        values.put("badgePayload", taskData.printData);
        // 5 is SQLiteDatabase.CONFLICT_REPLACE. On failure insert returns -1, which is stored in
        // id, and the task is not queued.
        int id = (int) implementation.db.insertWithOnConflict("PrintTasks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The task always receives the insert result, including -1.
        taskData.id = Integer.valueOf(id);
        if (id >= 0) {
            ExecutorService poolL6 = executor;
            if (poolL6 != null) poolL6.submit(new ExpositionTask(this, taskData, 21, false));
        }
    }

    public final void runOnMainThread(String s) {
        // Posting to the main looper runs task 17 with s on the UI thread, whatever thread calls
        // this.
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(this, 17, s));
    }

    /** Запоминает адреса сопряжённых принтеров XP-365B. Требует разрешения BLUETOOTH_CONNECT. */
    public final void scanBondedDevices() {
        BluetoothAdapter adapter = this.adapter;
        // Before API 31 no runtime check is made. From API 31 on, nothing happens without
        // BLUETOOTH_CONNECT.
        if (adapter != null && (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0)) {
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    String name = device.getName();
                    String address = device.getAddress();
                    // Names match case-insensitively. Addresses are added only once, and the list
                    // never shrinks here.
                    if ("XP-365B".equalsIgnoreCase(name)
                            && !foundAddresses.contains(address)) {
                        foundAddresses.add(address);
                    }
                }
            }
        }
    }
}
