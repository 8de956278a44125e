package unnamed;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * A hall tab of the programme for one day. key is the hall's text, title the same text without
 * its "<span>digits</span>" order mark, and order those digits (9999 when there are none).
 */
public final class TabItem {
    /** A hall text carrying its sort order, such as "Hall A<span>2</span>". */
    public static final Pattern ORDER_PATTERN = Pattern.compile("(?is).*<span>(\\d+)</span>.*");

    public int order;
    public String key;
    public String title;
    public String dateKey;

    /** The same hall on the same day. */
    @Override
    public boolean equals(Object other) {
        return other instanceof TabItem && Objects.equals(this.key, ((TabItem) other).key) && Objects.equals(this.dateKey, ((TabItem) other).dateKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key, this.dateKey);
    }
}
