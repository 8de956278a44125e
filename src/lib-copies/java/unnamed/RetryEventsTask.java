/*
 * Wraps either a delayed scheduling request or a retry-bookkeeping step, chosen by constructor.
 * The five-argument constructor keeps an executor, a Runnable or Callable, a delay and a time
 * unit, and a() hands that work to the executor's scheduler with the completer. The four-argument
 * constructor fixes kind at 2 and keeps an owner, an event batch and a scope for b(), which
 * updates the events table and records the next call time.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RetryEventsTask implements h20, iy1
{
    public final int kind;
    public final Object target;
    public final Object work;
    public final long delay;
    public final Object extra;

    public RetryEventsTask(g62 owner, Iterable events, pc scope, long backoff)
    {
        kind = 2;
        this.target = owner;
        this.work = events;
        this.extra = scope;
        this.delay = backoff;
    }

    @Override
    public ScheduledFuture a(lm0 completer)
    {
        // Kind 0 treats work as a Runnable; any other kind, including 2, takes the Callable
        // branch. Both branches cast target to g20, so a() expects the executor constructor.
        int kind = this.kind;
        Object extra = this.extra;
        long delay = this.delay;
        Object work = this.work;
        g20 executor = (g20) this.target;
        switch (kind)
        {
            case 0:
            {
                Runnable runnable = (Runnable) work;
                TimeUnit unit = (TimeUnit) extra;
                return executor.k.schedule(new e20(executor, runnable, completer, 1), delay, unit);
            }
            default:
            {
                Callable callable = (Callable) work;
                TimeUnit unit = (TimeUnit) extra;
                return executor.k.schedule(new f20(executor, callable, completer, 0), delay, unit);
            }
        }
    }

    // Counts one more attempt for each event, drops events that reached the limit and stores the next call time.
    @Override
    public Object b()
    {
        g62 owner = (g62) this.target;
        Iterable events = (Iterable) this.work;
        pc scope = (pc) this.extra;
        zo1 store = owner.c;
        // With an empty batch the database step is skipped, but the next call time is still stored
        // below.
        if (events.iterator().hasNext())
        {
            String query = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(zo1.x(events));
            SQLiteDatabase database = store.a();
            database.beginTransaction();
            try
            {
                database.compileStatement(query).execute();
                // Counting runs after the increment and before the delete, so events that just
                // reached 16 attempts are reported per transport before they are removed.
                Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                        null);
                try
                {
                    while (cursor.moveToNext())
                    {
                        int droppedCount = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        store.p(droppedCount, xy0.MAX_RETRIES_REACHED, transportName);
                    }
                }
                finally
                {
                    cursor.close();
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                database.setTransactionSuccessful();
            }
            finally
            {
                // If any statement throws, setTransactionSuccessful is never reached and
                // endTransaction rolls back the increment and the delete together.
                database.endTransaction();
            }
        }
        // For example, a clock reading of 1000 with a delay of 500 stores a next time of 1500,
        // together with the scope.
        long nextTime = owner.g.c() + this.delay;
        store.e(new vo1(nextTime, scope));
        return null;
    }

    public RetryEventsTask(g20 executor, Object work, long delay, TimeUnit unit, int kind)
    {
        this.kind = kind;
        this.target = executor;
        this.work = work;
        this.delay = delay;
        this.extra = unit;
    }
}
