/*
 * Dialog fragment that shows the results for one survey question of one event. onCreateDialog
 * inflates the results layout, keeps its list view and progress bar, and titles the dialog from
 * the question loaded by id. Each onResume starts a QuizResultsLoader for eventId and questionId
 * after cancelling any earlier loader, and onStop cancels refreshTimer. Both ids must be set
 * before the fragment resumes, or nothing is loaded.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.Timer;
import androidx.appcompat.app.AlertDialog;

public class SurveyResultsFragment extends BaseDialogFragment2 {
  public DatabaseHelper databaseHelper;
  public Long eventId;
  public Long questionId;
  public QuizResultsLoader loadTask;
  public Timer refreshTimer = null;
  public ListView resultsListView;
  public ProgressBar progressBar;
  public Context context;

  @Override
  public void onAttach(Context ctx) {
    super.onAttach(ctx);
    // The context saved here is used by loadResults and onCreateDialog; while it is null,
    // onCreateDialog falls back to the base dialog.
    context = ctx;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_surveys_list, container, false);
  }

  @Override
  public void onStop() {
    super.onStop();
    // refreshTimer starts as null, so it is cancelled only when one has been assigned.
    if (refreshTimer != null) {
      refreshTimer.cancel();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    loadResults();
  }

  public void loadResults() {
    // The earlier loader is cancelled before the ids are checked, so a skipped load still stops
    // the previous one.
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    // With either id missing, loadTask still refers to the cancelled task and the list stays as it
    // was.
    if ((eventId == null) || (questionId == null)) {
      return;
    }
    loadTask = new QuizResultsLoader(this, context, eventId, questionId);
    loadTask.execute();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    ClickAction closeClickListener;
    View contentView;
    SQLiteDatabase db;
    AppSettings2 appSettings;
    SurveyQuestion question;
    DialogDelegate builder;
    if (this.context == null) {
      return super.onCreateDialog(savedInstanceState);
    }
    builder = new DialogDelegate(context);
    contentView = LayoutInflater.from(context)
        .inflate(R.layout.fragment_surveys_results, null);
    resultsListView = contentView.findViewById(R.id.surveysResultsListView);
    progressBar = contentView.findViewById(R.id.progressBar);
    ((AlertDialog.Builder) builder.target).setView(contentView);
    // The database name comes from AppSettings, and the question lookup below queries this
    // helper's database.
    databaseHelper = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName());
    db = databaseHelper.database;
    appSettings = AppSettings2.getInstance(context);
    appSettings.getLanguage2();
    // The lookup takes the id as text and returns a list; only the first match sets the title, and
    // an empty list leaves the title as laid out.
    ArrayList<SurveyQuestion> questions = new ExpoDatabase(db).loadSurveyQuestionsByIds(String.valueOf(questionId));
    if (questions.size() > 0) {
      question = questions.get(0);
      ((TextView) contentView.findViewById(R.id.questionTitleTextView))
          .setText(question.localizeTitle(AppSettings2.getInstance(context)));
    }
    closeClickListener = new ClickAction(7);
    builder.setNegativeButton(R.string.close, closeClickListener);
    // These inherited fields are filled in before the dialog is built, recording the screen as
    // QuizResults for this question.
    screenName = "QuizResults";
    screenObjectId = questionId;
    return builder.buildDialog();
  }
}
