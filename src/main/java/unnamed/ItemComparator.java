package unnamed;

import java.util.Comparator;

/**
 * Orders the app's lists; kind picks the list.
 * 0: the programme's hall tabs (TabItem), by their order mark, then by title.
 * 3: the FAQ (HelpItem), by its ordering.
 * 4: the matchmaking grid (TimeSlot), by its "HH:mm" label.
 * 5: journal entries (ConfigRecord), newest first by their timestamp, or by their meeting date
 * when they have no timestamp.
 * 6: the self-registration form's fields (Anket), by their ordering.
 */
public final class ItemComparator implements Comparator<Object> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                int order = Integer.compare(((TabItem) first).order, ((TabItem) second).order);
                return order != 0 ? order : ((TabItem) first).title.compareTo(((TabItem) second).title);
            case 3:
                return Long.compare(((HelpItem) first).ordering, ((HelpItem) second).ordering);
            case 4:
                return ((TimeSlot) first).label.compareTo(((TimeSlot) second).label);
            case 5:
                return Long.compare(journalTime((ConfigRecord) second), journalTime((ConfigRecord) first));
            case 6:
                return Integer.compare(((Anket) first).ordering, ((Anket) second).ordering);
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }

    private static long journalTime(ConfigRecord entry) {
        return entry.timestamp != null && entry.timestamp > 0 ? entry.timestamp : entry.date;
    }
}
