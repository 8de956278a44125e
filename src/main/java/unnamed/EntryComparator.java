/*
 * Orders ProgramItem entries by start time, breaking ties by their localized names compared
 * without regard to case.
 */
package unnamed;

import java.util.Comparator;

public final class EntryComparator implements Comparator {

    public final AppSettings2 source;

    public EntryComparator(final AppSettings2 source) {
        this.source = source;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        AppSettings2 source = this.source;
        ProgramItem entry1 = (ProgramItem) o1;
        ProgramItem entry2 = (ProgramItem) o2;

        try {
            long timeStamp1 = entry1.startTime;
            long timeStamp2 = entry2.startTime;


            // For example, start times 100 and 200 give -1, and equal times fall through to the
            // name comparison.
            if (timeStamp1 < timeStamp2) {
                return -1;
            } else if (timeStamp1 > timeStamp2) {
                return 1;
            } else {

                // Both names go through source; entry2's text is picked directly from its name,
                // nameEn and nameLang3 fields.
                return entry1.getLocalizedName(source).compareToIgnoreCase(source.pickLocalizedText(entry2.name, entry2.nameEn, entry2.nameLang3));
            }
        } catch (Exception e) {
            // Any failure, such as a null name, makes the pair compare as equal.
            e.printStackTrace();
            return 0;
        }
    }
}
