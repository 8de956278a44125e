/*
 * Gives each thread its own lazily created value, chosen by kind: a strict HTTP-style date
 * formatter, a Random, or a zero long.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class PerThreadValue extends ThreadLocal {
    public final int kind;

    public PerThreadValue(int i) {
        this.kind = i;
    }

    @Override
    public final Object initialValue() {
        int i = this.kind;
        if (i == 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            // Non-lenient parsing rejects out-of-range fields such as day 32 instead of rolling
            // them over.
            simpleDateFormat.setLenient(false);
            simpleDateFormat.setTimeZone(HttpUtil.TIME_ZONE);
            return simpleDateFormat;
        } else if (i == 1) {
            return new Random();
        } else {
            return 0L;
        }
    }
}
