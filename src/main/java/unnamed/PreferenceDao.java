/*
 * Turns each Preference into one row of the Preference table. Room compiles createQuery's
 * statement once and calls bind for each value, which fills the key and the long value in column
 * order.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Preference;

/**
 * Writes the preferences of background work to the Preference table, replacing a row with the
 * same key.
 */
public final class PreferenceDao extends EntityInsertionAdapter<Preference> {
    public PreferenceDao(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Preference value) {
        // A null key or value is bound as SQL NULL rather than skipped, so both placeholders are
        // filled in every case.
        if (value.mKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.mKey);
        }
        if (value.mValue == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, value.mValue);
        }
    }
}
