/*
 * Dialog fragment that lists the surveys of one exposition and opens them on a click. onAttach
 * stores the context that onCreate needs to open the database, and that onCreateDialog needs to
 * build the view. onCreate reads the meet named by the INTERNAL_MEET_ID argument, and closes the
 * dialog if no row matches. onCreateDialog binds the list views, then either starts
 * LoadSurveysTask for a set meetId or calls loadSurveys at once. loadSurveys queries the surveys,
 * keeps those that have forms, and binds the adapter and click listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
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
import androidx.appcompat.app.AlertDialog;

public class SurveysListFragment extends BaseDialogFragment2 {

    public Context context;

    public ListView surveysListView;
    public ProgressBar progressBar;
    public TextView emptyText;
    /**
     * Kept so a task started by an earlier onCreateDialog call is cancelled before a new one runs.
     */
    public LoadSurveysTask loadSurveysTask;
    public AlertDialog loadingDialog;
    public DatabaseHelper dbHelper;

    public Long meetId;
    public SyncState meet;
    /**
     * Chooses which survey query loadSurveys runs.
     */
    public boolean hasInternalMeetId = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // loadSurveys later reads from this helper's database.
        dbHelper = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName());

        if (this.arguments != null) {
            if (arguments.containsKey("INTERNAL_MEET_ID")) {
                long intMeetId = arguments.getLong("INTERNAL_MEET_ID");
                hasInternalMeetId = true;

                SQLiteDatabase db = dbHelper.database;
                // Looks up one ManagerMeets row by _id. When no row matches, meet stays null.
                Cursor cursor = db.query("ManagerMeets", null, "_id = ?", new String[] { String.valueOf(intMeetId) }, null, null, "_id");

                meet = null;
                if (cursor.moveToFirst()) {
                    meet = ExpoDatabase.readMeet(cursor);
                }
                // The cursor is closed before any dismiss, so it is released on both paths.
                cursor.close();

                // Closing early matters: loadSurveys reads meet.expoId whenever meetId is null
                // or negative.
                if (meet == null) {
                    dismiss();
                    return;
                }
            } else if (arguments.containsKey("INTERNAL_MEET_ID")) {
                long intMeetId = arguments.getLong("INTERNAL_MEET_ID");
                hasInternalMeetId = true;

                SQLiteDatabase db = dbHelper.database;
                Cursor cursor = db.query("ManagerMeets", null, "_id = ?", new String[] { String.valueOf(intMeetId) }, null, null, "_id");

                meet = null;
                if (cursor.moveToFirst()) {
                    meet = ExpoDatabase.readMeet(cursor);
                }
                cursor.close();

                if (meet == null) {
                    dismiss();
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_surveys_list, container, false);
    }

    @Override
    public final void onDestroyView() {
        // marks the lifecycle callback as handled
        super.onDestroyView();
        // Closes a loading dialog left open by the task, so it does not outlive the view.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (context == null) {
            // Without a context the default dialog is returned, and the list view fields stay
            // unset.
            return super.onCreateDialog(savedInstanceState);
        }

        DialogDelegate builder = new DialogDelegate(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, because setView below hands it to the dialog.
        View view = inflater.inflate(R.layout.fragment_surveys_list, null);

        // elements
        surveysListView = (ListView) view.findViewById(R.id.surveysListView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyText = (TextView) view.findViewById(R.id.emptyText);

        ((AlertDialog.Builder) builder.target).setView(view);

        MenuItem3 exportFormat = MenuItem3.VCARDEXT;
        screenName = "SURVEYS";
        // The screen is tagged with the meet id, which may still be null at this point.
        screenObjectId = meetId;

        // fill surveys list
        if (loadSurveysTask != null) {
            loadSurveysTask.cancel(true);
        }

        // With a meetId the task does the loading. Otherwise the progress bar is hidden and the
        // list is filled on this thread.
        if (meetId != null) {
            loadSurveysTask = new LoadSurveysTask(this, context, meetId);
            loadSurveysTask.execute();
        } else {
            progressBar.setVisibility(View.GONE);
            loadSurveys();
        }
        
        builder.setNegativeButton(R.string.cancel, new ClickAction(11));
        return builder.buildDialog();
    }

    public final void loadSurveys() {
        SQLiteDatabase db = dbHelper.database;
        // Maps survey rows using the language from the current settings.
        ExpositionDao2 contentMapper = new ExpositionDao2(db, AppSettings2.getInstance(context).getLanguage2(), 14);

        Cursor cursor;

        // A null or negative meetId falls back to the stored meet's _id. For example, meetId -1
        // with meet.expoId 7 queries exposition 7. Both values are narrowed to int.
        int meetIdInt = (this.meetId == null || this.meetId.intValue() < 0) ? (int) meet.expoId : meetId.intValue();

        if (hasInternalMeetId) {
            // With an internal meet, surveys that are not in visitor mode are listed for the
            // exposition, with no published or trash filter. The other query keeps only published,
            // untrashed surveys in visitor mode. In both, the inner join with GROUP BY s.id keeps
            // one row per survey that has at least one question.
            cursor = db.rawQuery("SELECT s.* FROM Surveys AS s INNER JOIN Survey_questions AS q ON q.survey_id = s.id WHERE s.is_visitor_mode =?  AND s.exposition_id = ?  GROUP BY s.id ORDER BY s.id", new String[] { "0", String.valueOf(meetIdInt) });
        } else {
            cursor = db.rawQuery("SELECT s.* FROM Surveys AS s INNER JOIN Survey_questions AS q ON q.survey_id = s.id WHERE s.is_visitor_mode =?  AND s.published =?  AND s.trash =?  AND s.exposition_id =?  GROUP BY s.id ORDER BY s.id", new String[] { "1", "1", "0", String.valueOf(meetIdInt) });
        }

        ArrayList surveys = new ArrayList<>();
        ExpoDatabase mapper = new ExpoDatabase(db);

        if (cursor.moveToFirst()) {
            do {
                Survey survey = contentMapper.readSurvey(cursor);
                // учёт анкетных форм
                if (mapper.loadSurveyForms(survey.id).size() > 0) {
                    surveys.add(survey);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        AppSettings2 settings = AppSettings2.getInstance(context);

        // The adapter is still set on an empty list, so the empty text shows over a blank list.
        if (surveys.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }

        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, surveys, settings, 3);
        surveysListView.setAdapter(adapter);
        // The listener gets the same list as the adapter, so a clicked position maps to the shown
        // survey.
        surveysListView.setOnItemClickListener(new ItemClickListener(this, 4, surveys));
    }
}
