/*
 * Runs one survey, or a quiz assembled from a list of question ids, one question at a time, saving
 * the answers and a summary when it is submitted. onCreate takes the meet id, survey id, question
 * list and exposition id from the intent, lets saved state override the first two, loads the meet,
 * the survey and its questions from the database, and shows the question at questionIndex.
 * navigate moves questionIndex through findNextQuestion and findPreviousQuestion, which skip
 * questions whose visibility rule hides them, and calls displayQuestion and showFragment to swap
 * the question fragment. Going forward past the last visible question calls submitSurvey, which
 * writes each answer through saveAnswers and then starts the upload service.
 */
package com.dranomex.leader.eventreg;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Fade;
import androidx.transition.Slide;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import unnamed.ActionBarProvider;
import unnamed.DatabaseHelper;
import unnamed.DialogClickListener;
import unnamed.ExpoDatabase;
import unnamed.ExpositionDao2;
import unnamed.ItemClickListener2;
import unnamed.LayoutInflaterHelper;
import unnamed.ManagerMeetExt;
import unnamed.NavigationClickListener;
import unnamed.QuestionDisplayMode;
import unnamed.QuestionListAdapter;
import unnamed.QuestionType;
import unnamed.Survey;
import unnamed.SurveyQuestion;
import unnamed.SurveyQuestionFragment;
import unnamed.SyncState;
import unnamed.VisibilityRule;

/**
 * Keeps the survey session in public fields (meet, survey, questions, questionIndex) that onCreate
 * fills and that navigation, saving and submission read and update in place.
 */
public class SurveyActivity extends ActionBarProvider {
    public static final int INITIAL_INDEX = 0;

    /**
     * Set only when a meet id of 0 or more was given; it decides the card key in saveAnswers, the
     * summary row written by submitSurvey and the toolbar title.
     */
    public boolean isMeetExt = false;
    public SyncState meet;
    public Survey survey;
    /**
     * Holds SurveyQuestion objects; a question's position in this list is what questionIndex, the
     * navigation methods and the shown question number refer to.
     */
    public ArrayList questions;

    public TextView questionTitleView;
    public ListView questionsListView;

    public FrameLayout fragmentContainer;

    public Button backButton;
    public Button nextButton;

    /**
     * Boxed so that null means nothing was restored from saved state; onCreate then sets it to 0.
     */
    public Integer questionIndex;

    public TextView questionNumberView;
    public TextView questionsCountView;
    public TextView questionNumberDividerView;

    public DatabaseHelper dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views inflated afterwards.
        setTheme(R.style.AppThemeNonDrawer);
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_survey);

        this.questionTitleView = this.findViewById(R.id.questionTitleTextView);
        // The title view stays hidden even though displayQuestion keeps setting its text.
        this.questionTitleView.setVisibility(View.GONE);
        this.backButton = this.findViewById(R.id.backButton);
        this.nextButton = this.findViewById(R.id.nextButton);
        this.questionNumberView = this.findViewById(R.id.questionNumberTextView);
        this.questionsCountView = this.findViewById(R.id.questionsCountTextView);
        FloatingActionButton listFloatingActionButton = this.findViewById(R.id.listFloatingActionButton);
        this.questionNumberDividerView = this.findViewById(R.id.questionNumberDividerTextView);

        this.backButton.setOnClickListener(new NavigationClickListener(this, 0));
        this.nextButton.setOnClickListener(new NavigationClickListener(this, 1));

        final Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        final ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // A value of -1, or a null list, means the extra was absent.
        long meetId = -1;
        long surveyId = -1;
        String qList = null;
        long expositionId = -1;

        Intent i = this.getIntent();

        if (i != null) {
            if (i.hasExtra("internal_meet_id")) meetId = i.getLongExtra("internal_meet_id", -1);
            if (i.hasExtra("survey_id")) surveyId = i.getLongExtra("survey_id", -1);

            if (i.hasExtra("quiz_questions_list")) qList = i.getStringExtra("quiz_questions_list");
            if (i.hasExtra("exposition_id")) expositionId = i.getLongExtra("exposition_id", -1);
        }

        // Values restored from saved state win over the intent, and restored questions keep the
        // answers given before the activity was recreated.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("internal_meet_id")) {
                meetId = savedInstanceState.getLong("internal_meet_id");
            }

            if (savedInstanceState.containsKey("survey_id")) {
                surveyId = savedInstanceState.getLong("survey_id");
            }

            if (savedInstanceState.containsKey("question_number"))
                questionIndex = savedInstanceState.getInt("question_number");

            if (savedInstanceState.containsKey("questions"))
                questions = savedInstanceState.getParcelableArrayList("questions");
        }

        this.dbHelper = DatabaseHelper.getInstance(this, this.appSettings.getDatabaseName());

        // In meet mode the meet row must exist and have a cartGuid, because saveAnswers stores
        // that cartGuid as the card key; otherwise the activity closes at once.
        if (meetId >= 0) {
            this.isMeetExt = true;

            final SQLiteDatabase db = this.dbHelper.database;
            Cursor cursor = db.query("ManagerMeets", null, "_id = ?", new String[] {String.valueOf(meetId)}, null, null, "_id");

            SyncState foundMeet;
            if (!cursor.moveToFirst()) {
                cursor.close();
                foundMeet = null;
            } else {
                foundMeet = ExpoDatabase.readMeet(cursor);
                cursor.close();
            }
            this.meet = foundMeet;

            if (this.meet == null || this.meet.cartGuid == null) {
                this.finish();
                return;
            }
        }

        SQLiteDatabase db = this.dbHelper.database;
        String language = this.language;
        ExpoDatabase expoDb = new ExpoDatabase(db);

        // A survey id that matches no row ends the activity; questions are read from the database
        // only when none were restored.
        if (surveyId >= 0) {
            ExpositionDao2 expositionDao = new ExpositionDao2(db, language, 14);

            Cursor cursor = db.query("Surveys", null, "id = ?", new String[] {String.valueOf((int) surveyId)}, null, null, "id");
            if (!cursor.moveToFirst()) {
                cursor.close();
                this.finish();
                return;
            }
            this.survey = expositionDao.readSurvey(cursor);
            cursor.close();

            if ((this.questions == null) || (this.questions.size() == 0)) {
                this.questions = expoDb.loadSurveyForms((int) surveyId);
            }
        } else if (!TextUtils.isEmpty(qList)) {
            this.survey = new Survey();
            this.survey.isQuiz = false;
            this.survey.id = -1;
            this.survey.title = "";
            this.survey.titleEn = "";
            this.survey.expositionId = -1L;
            this.survey.dateStart = null;
            this.survey.dateEnd = null;
            this.survey.published = false;
            this.survey.trash = false;
            this.survey.companyId = this.survey.expositionId;
            this.survey.lastMsg = "";
            this.survey.lastMsgEn = "";
            this.survey.passed = false;

            this.survey.expositionId = expositionId;
            this.survey.isQuiz = true;

            this.questions = expoDb.loadSurveyQuestionsByIds(qList);
        }

        this.questionsListView = this.findViewById(R.id.surveyQuestionsListView);
        this.questionsListView.setAdapter(new QuestionListAdapter(this));
        this.questionsListView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0xFF333333, 0xFFFFFFFF, 0xFFFFFFFF}));
        this.questionsListView.setDividerHeight(1);

        // Item clicks go to ItemClickListener2 with this activity and the value 2.
        this.questionsListView.setOnItemClickListener(new ItemClickListener2(2, this));

        this.fragmentContainer = this.findViewById(R.id.fragmentContainerFrameLayout);

        // The total count comes from the full list, including questions that visibility rules may
        // later skip.
        this.questionsCountView.setText(String.valueOf(this.questions.size()));

        if (this.questionIndex == null) this.questionIndex = 0;

        // The first question shown uses transition 0, which fades it in rather than sliding it.
        if (this.questions.size() != 0) {
            displayQuestion((SurveyQuestion) questions.get(questionIndex), 0);
        }

        if (this.isMeetExt) {
            actionBar.setTitle(R.string.title_activity_meet_ext);
        } else {
            if (survey.isQuiz) actionBar.setTitle(R.string.quiz_mode);
            else actionBar.setTitle(R.string.main_menu_item_surveys);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saving the whole question list keeps the answers already selected across recreation.
        outState.putParcelableArrayList("questions", this.questions);

        if (this.questionIndex != null) outState.putInt("question_number", this.questionIndex);

        // The meet's localId is saved under the same key that onCreate reads as the meet id.
        if (this.meet != null) outState.putLong("internal_meet_id", this.meet.localId);
        // For a quiz this saves -1, so a recreated quiz takes the question-list branch of onCreate
        // again and reloads its questions from the intent's id list.
        if (this.survey != null) outState.putLong("survey_id", this.survey.id);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Up in the toolbar closes the activity; every menu item is reported as handled because
        // true is always returned.
        if (id == android.R.id.home) {
            this.finish();
        }

        return true;
    }

    /**
     * Writes one row to survey_answers for one question. Selected values are joined with ";", so
     * ["a","b"] becomes "a;b"; a joined result of "null" in any case, and a null or "null" free
     * text, are stored as empty strings.
     */
    public final void saveAnswers(
            SQLiteDatabase db,
            ExpoDatabase expoDb,
            SurveyQuestion q,
            long timestamp
    ) {
        final ContentValues cv = new ContentValues();

        Iterator<String> iterator = q.selectedValues.iterator();
        Integer questionId = q.questionId;

        final StringBuilder prettySelectedValues = new StringBuilder();

        while (iterator.hasNext()) {
            prettySelectedValues.append(iterator.next());

            if (iterator.hasNext()) prettySelectedValues.append(";");
        }

        final String ids = prettySelectedValues.toString();
        String personalValue = q.answerText;

        final String id = ids.equalsIgnoreCase("null") ? "" : ids;
        if (personalValue == null || personalValue.equalsIgnoreCase("null")) personalValue = "";

        cv.clear();

        // Outside meet mode the card key is the settings id, a dash and the exposition id, for
        // example id 7 and exposition 12 give "7-12".
        if (this.isMeetExt) {
            cv.put("card_key", this.meet.cartGuid);
            cv.put("expo_id", this.meet.expoId);
            cv.put("company_id", this.meet.companyId);
        } else {
            String card_key;
            card_key = this.appSettings.id + "-" + this.survey.expositionId;

            cv.put("expo_id", this.survey.expositionId);
            cv.put("company_id", this.survey.companyId);
            cv.put("card_key", card_key);
        }

        cv.put("manager_id", (Integer) null);
        cv.put("meet_num", (String) null);

        // A quiz's survey id is -1 in memory, so the row takes the question's own survey id
        // instead; any non-empty answer also marks the question passed in Survey_questions.
        if (this.survey.isQuiz) {
            cv.put("survey_id", q.surveyId);

            if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(personalValue)) {
                q.isPassed = Boolean.TRUE;

                ContentValues passedValues = new ContentValues();
                passedValues.put("is_passed", q.isPassed);
                expoDb.db.update("Survey_questions", passedValues, "question_id = ?", new String[] {String.valueOf(questionId)});
            }
        } else cv.put("survey_id", this.survey.id);

        cv.put("question_id", questionId);
        cv.put("answer_values", id);
        cv.put("answer_value_other", personalValue);
        cv.put("transferred", LayoutInflaterHelper.putAndReturn(timestamp, cv, "timestamp", 0));
        cv.put("lang", this.language);

        // SQLiteDatabase.insert returns -1 when the row could not be written, and only a toast
        // reports it.
        long rowId = db.insert("survey_answers", null, cv);

        if (rowId == -1) {
            Toast.makeText(this, "Failed to insert answers into database!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Steps back from qindex and returns the index of the nearest earlier question that its rule
     * allows. Index 0 is returned as is, even when its rule would hide it; for example, at index 1
     * with a hidden question 0, the recursion ends at findPreviousQuestion(0), which returns 0.
     */
    public final int findPreviousQuestion(
            int qindex
    ) {
        int prevIndex = qindex - 1;

        if (qindex > 0) {
            if (((SurveyQuestion) this.questions.get(prevIndex)).mappingRules != null) {
                VisibilityRule rule = ((SurveyQuestion) this.questions.get(prevIndex)).mappingRules;
                Integer code = rule.code;
                String param = rule.extra;

                QuestionDisplayMode mode = rule.mode;
                boolean ruleAchieved = false;

                // Only the first question whose id equals the rule's code is checked; the final
                // break ends the loop after it whether or not it matched. The rule is met when
                // that question has the rule's extra among its selected values or as its free
                // text, ignoring case.
                for (Object o : this.questions) {
                    SurveyQuestion opQ = (SurveyQuestion) o;

                    if (!opQ.questionId.equals(code)) continue;

                    boolean hasSelectedValue = opQ.selectedValues.contains(param);

                    if (hasSelectedValue) {
                        ruleAchieved = true;
                        break;
                    }

                    if (opQ.answerText != null && opQ.answerText.equalsIgnoreCase(param)) {
                        ruleAchieved = true;
                        break;
                    }

                    break;
                }

                // In show mode a met rule makes the question visible; in the other mode a met rule
                // hides it, and a hidden question makes the search go one step further back.
                if (mode == QuestionDisplayMode.show) {
                    if (ruleAchieved) return prevIndex;
                    return this.findPreviousQuestion(prevIndex);
                } else {
                    if (ruleAchieved) return this.findPreviousQuestion(prevIndex);
                    return prevIndex;
                }
            }

            return prevIndex;
        }

        return qindex;
    }

    // Returns -1 when no further question is to be shown.
    public final int findNextQuestion(
            int qindex
    ) {
        int nextIndex = qindex + 1;

        if (qindex < this.questions.size() - 1) {
            if (((SurveyQuestion) this.questions.get(nextIndex)).mappingRules != null) {
                VisibilityRule rule = ((SurveyQuestion) this.questions.get(nextIndex)).mappingRules;

                Integer code = rule.code;
                String param = rule.extra;

                QuestionDisplayMode mode = rule.mode;
                boolean ruleAchieved = false;

                for (Object o : this.questions) {
                    SurveyQuestion q = (SurveyQuestion) o;

                    if (!q.questionId.equals(code)) continue;

                    boolean hasSelectedValue = q.selectedValues.contains(param);

                    if (hasSelectedValue) {
                        ruleAchieved = true;
                        break;
                    }

                    if (q.answerText != null && q.answerText.equalsIgnoreCase(param)) {
                        ruleAchieved = true;
                        break;
                    }

                    break;
                }

                if (mode == QuestionDisplayMode.show) {
                    if (ruleAchieved) return nextIndex;

                    if (nextIndex < this.questions.size() - 1) return this.findNextQuestion(nextIndex);
                    return -1;
                } else {
                    if (ruleAchieved) {
                        if (nextIndex < this.questions.size() - 1) return this.findNextQuestion(nextIndex);
                        return -1;
                    }

                    return nextIndex;
                }
            } else return nextIndex;
        }

        return qindex;
    }

    /**
     * Saves every answer with one shared timestamp in seconds and builds an HTML summary headed by
     * the survey title in the language picked by the settings.
     */
    public final void submitSurvey() {
        ExpoDatabase expoDb = new ExpoDatabase(this.dbHelper.database);
        Iterator iterator = this.questions.iterator();
        long timestamp = System.currentTimeMillis() / 1000L;

        final StringBuilder myQuestions = new StringBuilder();

        final String firstPrefix = "<h4>" + this.settings.pickLocalizedText(this.survey.title, this.survey.titleEn, this.survey.titleLang3) + "</h4><br/>";
        myQuestions.append(firstPrefix);

        int number = 1;

        while (iterator.hasNext()) {
            // Each question is handled inside its own try, so an exception is logged and the
            // remaining questions are still saved and numbered.
            try {
                SurveyQuestion q = (SurveyQuestion) iterator.next();

                // Selected values are joined with "; " and the free text is added after a space,
                // for example ["a","b"] and "x" give "a; b x".
                String joinedValues = TextUtils.join("; ", q.selectedValues);
                if (q.answerText != null && q.answerText.length() > 0) joinedValues += " " + q.answerText;

                String qtitle = number + ". " + q.localizeTitle(this.settings);
                String strQuestion = qtitle + "<br/><b>" + joinedValues + "</b>" + "<br/><br/>";
                myQuestions.append(strQuestion);

                // For a question whose type name is "formname", ignoring case, only its
                // sub-questions are saved; they are numbered under the parent, such as 3.1 and
                // 3.2, and the parent's own answer appears in the summary but is not saved.
                if (q.type.name().equalsIgnoreCase("formname")) {
                    ArrayList subQuestions = q.subQuestions;

                    int i = 1;

                    for (Object so : subQuestions) {
                        SurveyQuestion sq = (SurveyQuestion) so;

                        String format = TextUtils.join("; ", sq.selectedValues);
                        if (sq.answerText != null && sq.answerText.length() > 0) format += " " + sq.answerText;

                        String title = sq.localizeTitle(this.settings);

                        String s = String.valueOf(number) +
                                "." + i +
                                " " + title +
                                "<br/><b>" + format + "</b>" +
                                "<br/><br/>";

                        myQuestions.append(s);

                        i++;

                        this.saveAnswers(this.dbHelper.database, expoDb, sq, timestamp);
                    }

                    // The number is incremented here and the continue skips the increment at the
                    // end of the loop, so each formname question counts once.
                    number++;
                    continue;
                }

                this.saveAnswers(this.dbHelper.database, expoDb, q, timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            number++;
        }

        // In meet mode the summary becomes a ManagerMeetsExt row of type 5 tied to the meet's
        // localId; a regular survey is marked passed instead, and a quiz gets neither.
        if (this.isMeetExt) {
            ManagerMeetExt meet = new ManagerMeetExt();
            meet.message = myQuestions.toString();
            meet.dateCreated = new Date().getTime();
            meet.apiMeetExtId = 0L;
            meet.internalMeetId = this.meet.localId;
            meet.type = 5L;

            this.dbHelper.database.insert("ManagerMeetsExt", null, ExpositionDao2.meetMessageToValues(meet));
        } else if (!this.survey.isQuiz) {
            this.survey.passed = true;

            ContentValues passedValues = new ContentValues();
            passedValues.put("passed", Integer.valueOf(1));
            this.dbHelper.database.update("Surveys", passedValues, "id = ?", new String[] {String.valueOf(this.survey.id)});
        }

        // The upload service is started with the UPLOAD_DATA command so the new rows can be sent.
        Intent tIntent = new Intent(this, ServiceDranomexApi.class)
                .putExtra("COMMAND_NAME", "UPLOAD_DATA");

        this.startService(tIntent);

        SurveyActivity.this.setResult(RESULT_OK);

        // Outside meet mode, unless the survey sets skipThanks, a thank-you dialog replaces any
        // open alertDialog; in every other case the activity finishes straight away.
        if (!this.isMeetExt && !this.survey.skipThanks) {
            if (alertDialog != null) alertDialog.dismiss();

            final AlertDialog.Builder thanksMsg = new AlertDialog.Builder(this);
            thanksMsg.setMessage(R.string.survey_thank_you);
            thanksMsg.setPositiveButton(R.string.agree, new DialogClickListener(8, this));

            alertDialog = thanksMsg.show();
        } else {
            this.finish();
        }
    }

    // direction: 2 goes back, 1 goes forward (and submits after the last question)
    public final void navigate(int direction) {
        // Back is ignored at index 0; the transition value passed to displayQuestion matches the
        // direction, so going back slides in from the other side.
        if (direction == 2) {
            if (questionIndex >= 1) {
                questionIndex = findPreviousQuestion(questionIndex.intValue());
                displayQuestion((SurveyQuestion) questions.get(questionIndex), 2);
            }
        } else if (direction == 1) {
            // At the last index, or when findNextQuestion returns -1 because no later question is
            // visible, the survey is submitted instead of showing a question.
            if (questionIndex < questions.size() - 1) {
                questionIndex = findNextQuestion(questionIndex.intValue());

                SurveyQuestion q = null;
                if (questionIndex != -1) q = (SurveyQuestion) questions.get(questionIndex);

                if (q != null) {
                    displayQuestion(q, 1);
                } else {
                    submitSurvey();
                }
            } else {
                submitSurvey();
            }
        }
    }

    /**
     * Updates the shared views for the question at questionIndex and replaces the fragment in the
     * container; questionIndex must already point at this question because the back button state
     * and the number text are computed from it.
     */
    public final void displayQuestion(SurveyQuestion question, int transition) {
        this.questionTitleView.setText(question.localizeTitle(this.settings));

        this.backButton.setEnabled(this.questionIndex != 0);

        // The number, count and divider views are hidden here, although the number text is still
        // updated below.
        this.questionNumberView.setVisibility(View.GONE);
        this.questionsCountView.setVisibility(View.GONE);
        this.questionNumberDividerView.setVisibility(View.GONE);

        this.questionNumberView.setText(String.valueOf(this.questionIndex + 1));

        ((BaseAdapter) this.questionsListView.getAdapter()).notifyDataSetChanged();

        // Formname questions and the ordinary types get the same fragment with the question as a
        // parcelable argument; a selectSearch question leaves the previously shown fragment in
        // place.
        if (question.type == QuestionType.formname) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("question", question);

            SurveyQuestionFragment qFragment = new SurveyQuestionFragment();
            qFragment.setArguments(bundle);

            showFragment(qFragment, transition);
        } else if (question.type == QuestionType.selectSearch) {
            // no fragment is shown for search selection questions
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("question", question);

            SurveyQuestionFragment qFragment = new SurveyQuestionFragment();
            qFragment.setArguments(bundle);

            showFragment(qFragment, transition);
        }
    }

    // transition: 0 fades in, 1 and 2 slide in from opposite sides
    public final void showFragment(
            SurveyQuestionFragment f,
            int transition
    ) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        switch (transition) {
            case 0: {
                Fade trEf = new Fade();
                f.setEnterTransition(trEf);

                break;
            }
            case 1: {
                Slide trEf = new Slide(5);
                f.setEnterTransition(trEf);

                Fade exitTransition = new Fade();
                f.setExitTransition(exitTransition);

                break;
            }
            default: {
                Slide trEf = new Slide(3);
                f.setEnterTransition(trEf);

                Fade exitTransition = new Fade();
                f.setExitTransition(exitTransition);

                break;
            }
        }

        // Every question fragment is tagged with the same class name, so the lookup finds the
        // fragment currently shown, and a new instance always differs from it and takes the
        // replace path.
        String backStateName = f.getClass().getName();

        String fragmentTag = backStateName;
        Object currentFragment = this.getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (currentFragment != f) {
            int containerId = this.fragmentContainer.getId();

            // A container without an id cannot host the fragment, so replace fails in that case
            // instead of committing.
            ft.replace(containerId, f, backStateName);
            // commitAllowingStateLoss does not throw when called after the activity has saved its
            // state, but such a change can be lost when the state is restored.
            ft.commitAllowingStateLoss();
        } else {
            // This branch runs only when the same fragment instance is passed in again, and it
            // re-attaches that instance instead of replacing it.
            ft.attach(f);
            ft.commitAllowingStateLoss();
        }
    }
}
