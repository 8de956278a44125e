/*
 * Runs one of two background jobs, picked by kind. Kind 6 treats target as a WrapperHolder: it
 * resets the holder's cache if outdated, passing the application kept in its value, then sends the
 * crash report. Any other kind treats target as a RegistrationFragment and syncs barcodes into its
 * database under its barcode policy. Exceptions are printed and not rethrown, so a failed run just
 * ends.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.dranomex.leader.eventreg.DranomexApplication;

/**
 * Background work picked by kind: 6 sends the stored crash reports (the holder's value is the
 * application), 18 refills the registration screen's barcode pool from the server.
 */
public final class BarcodeFetchTask implements Runnable {
    public final int kind;
    public final Object target;

    public BarcodeFetchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every kind except 6 takes the registration branch. The cast sits outside the try, so a
        // target that doesn't match the kind throws ClassCastException.
        switch (this.kind) {
            case 6: {
                WrapperHolder holder = (WrapperHolder) this.target;
                try {
                    // If the cache reset throws, the send is skipped, since both calls share one
                    // try.
                    WrapperHolder.resetCacheIfOutdated(holder, (DranomexApplication) holder.value);
                    WrapperHolder.sendCrashReport(holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                RegistrationFragment fragment = (RegistrationFragment) this.target;
                try {
                    DataSession session = DataSession.getInstance();
                    // The shared session gets the fragment's context before it is passed to the
                    // sync.
                    session.attach(fragment.context);
                    DranomexSyncHandler.syncBarcodes(fragment.databaseHolder.database, session, fragment.barcodePolicy, fragment.context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
