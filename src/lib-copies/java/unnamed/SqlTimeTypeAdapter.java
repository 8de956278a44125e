package unnamed;

import com.google.gson.reflect.TypeToken;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Adapter for {@link java.sql.Time}. The shared format is not thread safe, so reads
 * and writes synchronize on this adapter.
 */
public final class SqlTimeTypeAdapter extends p32 {
    public static final q32 FACTORY = new q32() {
        @Override
        public final p32 a(gn0 gson, TypeToken typeToken) {
            // Only the exact Time class matches; any other type gets null, leaving it to other
            // factories.
            return typeToken.getRawType() == Time.class ? new SqlTimeTypeAdapter() : null;
        }
    };

    /**
     * 12-hour clock with marker: 14:05:09 becomes "02:05:09 PM" in an English default locale.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeTypeAdapter() {
    }

    @Override
    public final Object b(av0 in) {
        // 9 marks a null token
        if (in.X() == 9) {
            in.T();
            return null;
        }
        String s = in.V();
        synchronized (this) {
            TimeZone originalTimeZone = timeFormat.getTimeZone(); // Save the original time zone
            try {
                Date date = timeFormat.parse(s);
                return new Time(date.getTime());
            } catch (ParseException e) {
                // A bad string fails the read with the JSON path attached.
                throw new wu0("Failed parsing '" + s + "' as SQL Time; at path " + in.J(true), e);
            } finally {
                timeFormat.setTimeZone(originalTimeZone); // Restore the original time zone
            }
        }
    }

    @Override
    public final void c(cv0 out, Object o) {
        Time value = (Time) o;
        // Null is written without touching the shared format.
        if (value == null) {
            out.K();
            return;
        }
        String timeString;
        synchronized (this) {
            timeString = timeFormat.format(value);
        }
        out.R(timeString);
    }
}
