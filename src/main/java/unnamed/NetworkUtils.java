package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server's date texts ("yyyy-MM-dd HH:mm:ss"), the network state and the grid width of the
 * card lists.
 */
public final class NetworkUtils {
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** A server date in the device's time zone, in milliseconds; 0 when missing or malformed. */
    public static long parseDate(String text) {
        Date date = toDate(text);
        return date != null ? date.getTime() : 0L;
    }

    /** A programme time, which the server gives in Moscow time; 0 when missing or malformed. */
    public static long parseTime(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(SERVER_PATTERN, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
            return format.parse(text).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** A server date in the device's time zone; null when missing or malformed. */
    public static Date toDate(String text) {
        try {
            return new SimpleDateFormat(SERVER_PATTERN, Locale.US).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Columns of the card grids: one per 360dp of window width, at least one. */
    public static int getColumnCount(Context context) {
        return Math.max(1, context.getResources().getConfiguration().screenWidthDp / 360);
    }
}
