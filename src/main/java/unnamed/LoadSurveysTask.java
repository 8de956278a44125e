package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

/**
 * Fetches the surveys of one exposition (expoId, the list's meetId) from the server into the
 * local database while the list shows its progress bar, then lists them
 * (SurveysListFragment.loadSurveys). Offline, or when the fetch fails, the stored surveys are
 * listed.
 */
public final class LoadSurveysTask extends AsyncTask<Void, Void, Void> {
    public final SurveysListFragment fragment;
    public final Context context;
    public final long expoId;

    public LoadSurveysTask(SurveysListFragment fragment, Context context, long expoId) {
        this.fragment = fragment;
        this.context = context;
        this.expoId = expoId;
    }

    @Override
    protected final void onPreExecute() {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected final Void doInBackground(Void... params) {
        try {
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
                return null;
            }
            SQLiteDatabase db = this.fragment.dbHelper.database;
            String language = AppSettings2.getInstance(this.context).getLanguage2();
            EventConfig exposition = new ExpositionDao2(db, language, 5).getExposition(this.expoId);
            if (exposition != null) {
                DataSession session = DataSession.getInstance();
                session.attach(this.context);
                ArrayList expositions = new ArrayList();
                expositions.add(exposition);
                DranomexSyncHandler.syncSurveys(language, db, session, expositions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        if (this.fragment.context == null) {
            return;
        }
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.loadSurveys();
    }
}
