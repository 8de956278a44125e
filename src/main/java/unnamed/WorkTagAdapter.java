package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTag;

/**
 * Inserts the tags of background work into the WorkTag table, leaving a row that exists as it is.
 */
public final class WorkTagAdapter extends EntityInsertionAdapter<WorkTag> {
    public WorkTagAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, WorkTag value) {
        if (value.tag == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.tag);
        }
        if (value.workSpecId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.workSpecId);
        }
    }
}
