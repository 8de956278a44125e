/*
 * Collects static wrappers around platform calls. Each one makes a single call or field assignment
 * and returns any result. They cover directory creation, BitmapFactory.Options color fields, one
 * fixed notification channel, ISO date and UTC conversions, StrictMode unbuffered-IO detection,
 * and broadcast receiver registration on several activities. Every registration passes the same
 * flag.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.StrictMode;

import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.MeetExtActivity;
import com.dranomex.leader.eventreg.MeetsActivity;
import com.dranomex.leader.eventreg.service.MyFirebaseMessagingService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class AndroidApiCompat {
    /**
     * Files.createDirectories also creates missing parent directories and does not fail if the
     * directory already exists. It throws if the path exists but is not a directory.
     */
    public static void createDirectories(Path path, FileAttribute[] fileAttributeArr) throws IOException {
        Files.createDirectories(path, fileAttributeArr);
    }

    /**
     * BitmapFactory writes outColorSpace and outConfig during a decode. These setters reset the
     * fields to null.
     */
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    /**
     * Called before a push's channel is built. The platform takes the channel as built, so there
     * is nothing to prepare.
     */
    public static void prepareChannel() {
    }

    public static Notification.Builder newNotificationBuilder(MyFirebaseMessagingService myFirebaseMessagingService, String str) {
        return new Notification.Builder(myFirebaseMessagingService, str);
    }

    /**
     * Uses the same channel id as createNotificationChannel. It returns null if no channel with
     * that id has been created.
     */
    public static NotificationChannel findNotificationChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
    public static NotificationChannel createNotificationChannel(String str) {
        // str becomes the channel's user-visible name, and the id is fixed.
        return new NotificationChannel("com.google.android.gms.availability", str, 4);
    }

    public static ColorSpace srgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    /**
     * ISO_LOCAL_DATE prints only year-month-day, so the time of day is dropped.
     */
    public static String formatIsoDate(LocalDateTime localDateTime) {
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /**
     * The moment stays the same, and only the offset +00:00 is attached.
     */
    public static OffsetDateTime toUtcOffset(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    // Flag 4 is Context.RECEIVER_NOT_EXPORTED.
    public static void registerReceiver(ActionBarProvider actionBarProvider, DispatchingReceiver dispatchingReceiver, IntentFilter intentFilter) {
        actionBarProvider.registerReceiver(dispatchingReceiver, intentFilter, 4);
    }

    /**
     * Makes the same call with the same flag as registerReceiver, but on ExpositionsActivity.
     */
    public static void registerExpositionsReceiver(ExpositionsActivity expositionsActivity, DispatchingReceiver dispatchingReceiver, IntentFilter intentFilter) {
        expositionsActivity.registerReceiver(dispatchingReceiver, intentFilter, 4);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * Changes the builder in place, so the caller must still build the policy from it.
     */
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void registerMainReceiver(MainActivity mainActivity, DispatchingReceiver dispatchingReceiver, IntentFilter intentFilter) {
        mainActivity.registerReceiver(dispatchingReceiver, intentFilter, 4);
    }

    public static void registerMeetsReceiver(MeetsActivity meetsActivity, IntentFilter intentFilter) {
        // Passes a null receiver, so nothing is registered. The call only looks up a matching
        // sticky Intent, and the result is not kept.
        meetsActivity.registerReceiver(null, intentFilter, 4);
    }

    public static void registerMeetExtReceiver(MeetExtActivity meetExtActivity, DispatchingReceiver dispatchingReceiver, IntentFilter intentFilter) {
        meetExtActivity.registerReceiver(dispatchingReceiver, intentFilter, 4);
    }
}
