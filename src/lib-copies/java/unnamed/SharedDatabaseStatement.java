package unnamed;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands out one cached compiled statement while it is free and compiles a new
 * statement whenever the cached one is already in use.
 */
public abstract class SharedDatabaseStatement {

    public final WorkDatabase database;
    public final AtomicBoolean inUse;
    public final jy1 statement;

    public SharedDatabaseStatement(@NonNull WorkDatabase database) {
        this.database = database;
        this.inUse = new AtomicBoolean(false);
        this.statement = new jy1(new vj0(2,this));
    }

    public abstract String createQuery();

    public yj0 acquire() {
        database.a();
        // Only one holder gets the cached statement at a time; concurrent callers get a freshly
        // compiled one.
        if (inUse.compareAndSet(false, true)) return (yj0) statement.a();
        String query = createQuery();
        database.a();
        database.b();
        return database.h().D().e(query);
    }

    public void release(@NonNull yj0 statement) {
        // Releasing any statement other than the cached one leaves the flag set.
        if (statement == this.statement.a()) inUse.set(false);
    }
}
