/*
 * Loads quiz results for an id range on a background thread and shows them in the owning
 * SurveyResultsFragment's list. onPreExecute shows the progress bar and disables the list.
 * doInBackground makes a blocking Retrofit call and prepends a localized header row. onPostExecute
 * sets the adapter or shows a connection-error toast. After every load it restarts the fragment's
 * refresh timer, so a refresh task runs 10 seconds later whether or not the load succeeded.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.ApiGetQuizResults;
import com.dranomex.leader.eventreg.communicator.RawGetQuizResults;

import java.io.IOException;
import java.util.Timer;

public final class QuizResultsLoader extends AsyncTask
{
    /**
     * Written on the worker thread and read in onPostExecute; it stays null when the request
     * failed.
     */
    public RawGetQuizResults results;
    public final Context context;
    public final long endId;
    public final SurveyResultsFragment owner;
    public final long startId;

    public QuizResultsLoader(SurveyResultsFragment fragment, Context context, long startId, long endId)
    {
        super();
        this.owner = fragment;
        this.context = context;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public final Object doInBackground(Object... params)
    {
        Context ctx = this.context;
        try {
            // The database and the shared session must be ready before the request is built.
            DatabaseHelper.ensureOpen(ctx, AppSettings.instance.getDatabaseName());
            DataSession client = DataSession.getInstance();
            client.attach(ctx);
            RawGetQuizResults value = null;

            // An API failure only sets client.lastError and leaves value null.
            try {
                // execute() runs the request synchronously on this worker thread. body() yields
                // the parsed response, or null for an unsuccessful HTTP response.
                value = (RawGetQuizResults)((ApiGetQuizResults)client.retrofit.create(ApiGetQuizResults.class)).apiGetQuizResults(this.startId, this.endId).execute().body();
                client.checkAnswer(value);
            } catch (IOException e) {
                client.lastError = client.getErrorMessage(e);
            } catch (Exception e) {
                client.lastError = e.getMessage();
            }

            this.results = value;
            RawGetQuizResults.QuizResultRecordItem infoAnswer = new RawGetQuizResults.QuizResultRecordItem();
            infoAnswer.answer = ctx.getResources().getString(R.string.quiz_results_answer);
            infoAnswer.answer_count = ctx.getResources().getString(R.string.quiz_results_answer_count);
            // The header row goes to position 0 so it sits above all results. If value is null,
            // this line throws, the outer catch only logs it, and onPostExecute then finds results
            // null.
            this.results.RECORDITEMS.add(0, infoAnswer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public final void onPostExecute(Object result)
    {
        // The list is disabled while loading.
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.resultsListView.setEnabled(true);
        Context ctx = this.context;

        try {
            try {
                // Missing results are refused before the list takes an adapter that cannot count.
                if (this.results == null || this.results.RECORDITEMS == null) {
                    throw new IllegalStateException("no quiz results");
                }
                this.owner.resultsListView.setAdapter(new QuizResultsAdapter(this.owner, this.results));
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

            this.owner.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ctx, ctx.getResources().getString(R.string.error_no_inet_connection), Toast.LENGTH_LONG).show();
        }

        // Cancelling the old timer first keeps repeated loads from stacking refresh tasks on the
        // fragment.
        Timer timer = this.owner.refreshTimer;
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        this.owner.refreshTimer = timer;
        timer.schedule(new RefreshTimerTask(this.owner), 10000L);
    }

    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
        this.owner.progressBar.setVisibility(View.VISIBLE);
        this.owner.resultsListView.setEnabled(false);
    }
}
