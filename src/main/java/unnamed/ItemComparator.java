package unnamed;

import java.util.Comparator;

/**
 * Orders the app's lists; kind picks the list.
 * 3: the FAQ (HelpItem), by its ordering.
 * 5: journal entries (ConfigRecord), newest first by their timestamp, or by their meeting date
 * when they have no timestamp.
 */
public final class ItemComparator implements Comparator<Object> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 3:
                return Long.compare(((HelpItem) first).ordering, ((HelpItem) second).ordering);
            case 5:
                return Long.compare(journalTime((ConfigRecord) second), journalTime((ConfigRecord) first));
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }

    private static long journalTime(ConfigRecord entry) {
        return entry.timestamp != null && entry.timestamp > 0 ? entry.timestamp : entry.date;
    }
}
