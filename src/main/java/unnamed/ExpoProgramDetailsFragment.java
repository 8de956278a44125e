/*
 * Shows the details of one program item. The item is handed in through newInstance. onCreateView
 * binds the views, and onViewCreated fills them from the item: the localized title, speakers,
 * description, labels, times and favourite state, plus the buttons for asking questions, rating
 * and broadcast. setupQuizList fills the survey list from the database after setupProgramQuestions
 * has rebuilt the question-and-answer list. onResume and each result of resultLauncher run that
 * refresh again. A single-thread executor runs QuestionsRefreshTask once the view is created, and
 * onDestroy shuts it down. The hosting context must implement MainFragmentInterface.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ui.CustomListView;
import com.dranomex.leader.eventreg.ui.GradientButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import androidx.appcompat.app.ActionBar;
import android.text.style.ImageSpan;
import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import android.content.Intent;

public class ExpoProgramDetailsFragment extends BaseFragment2 {

    /**
     * Stores the holder directly on the fragment rather than in an arguments bundle, so callers
     * must create the fragment through this method.
     */
    public static ExpoProgramDetailsFragment newInstance(ProgramItemHolder programItemHolder) {
        ExpoProgramDetailsFragment fragment = new ExpoProgramDetailsFragment();
        fragment.programItem = programItemHolder;
        return fragment;
    }

    /**
     * Set in onAttach by casting the context and cleared in onDetach; it stays null when the
     * context does not implement the interface.
     */
    public MainFragmentInterface host;

    /**
     * Assigned only by newInstance; setupQuizList and setupProgramQuestions return early while it
     * is null.
     */
    public ProgramItemHolder programItem;
    public CustomListView quizListView;
    public TextView quizTextView;

    public CustomListView programQuestionsListView;

    public TextView programQuestionsTextView;
    public GradientButton askAQuestionButton;
    public EditText questionEditText;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast and the database lookup share one try block, so a failed cast also leaves
        // databaseProvider null and only logs the message.
        try {
            host = (MainFragmentInterface) context;
            databaseProvider = DatabaseHelper.getInstance(context, host.getDatabaseName());
        } catch (ClassCastException e) {
            StringBuilder builder = new StringBuilder();
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, builder, " must implement MainFragmentInterface"));
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the context and host here lets the early null checks in setupProgramQuestions
        // stop work once the fragment is detached.
        context = null;
        host = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes any progress dialog still showing so it does not outlive the visible screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public Context context;
    public DatabaseHelper databaseProvider;

    public View rootView;
    public Button ratingButton;
    public GradientButton broadcastImageButton;

    @Override
    public final void onResume() {
        // setupQuizList runs before super.onResume, so both lists are reloaded each time the
        // screen returns to the front.
        if (host != null) host.setSearchVisible(false);
        setupQuizList();
        // Last, so that the base records the statistics entry after this screen's own work.
        super.onResume();
    }

    public TextView nameTextView;
    public TextView prenameTextView;
    public TextView descriptionTextView;
    public Button moreImageButton;
    public Button quizImageButton;
    public TextView speakersTextView;
    public LinearLayout speakersLinearLayout;
    public TextView durationTextView;
    public TextView dateTextView;
    public TextView hallNameTextView;
    public TextView labelsTextView;
    public CheckBox favoriteCheckBox;

    public long lastUpdated;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated, but the view fields are
        // looked up again on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_expo_program_item_details, container, false);
        }
        ratingButton = rootView.findViewById(R.id.ratingButton);
        broadcastImageButton = rootView.findViewById(R.id.broadcastImageButton);
        ImageView imageView = rootView.findViewById(R.id.imageView);
        prenameTextView = rootView.findViewById(R.id.prenameTextView);

        dateTextView = rootView.findViewById(R.id.dateTextView);
        durationTextView = rootView.findViewById(R.id.durationTextView);
        hallNameTextView = rootView.findViewById(R.id.hallNameTextView);
        nameTextView = rootView.findViewById(R.id.nameTextView);
        speakersLinearLayout = rootView.findViewById(R.id.speakersLinearLayout);
        speakersTextView = rootView.findViewById(R.id.speakersTextView);
        descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        moreImageButton = rootView.findViewById(R.id.moreImageButton);
        quizImageButton = rootView.findViewById(R.id.quizImageButton);
        labelsTextView = rootView.findViewById(R.id.labelsTextView);
        favoriteCheckBox = rootView.findViewById(R.id.checkBox);
        quizListView = rootView.findViewById(R.id.quizListView);
        quizTextView = rootView.findViewById(R.id.quizTextView);
        programQuestionsListView = rootView.findViewById(R.id.programQuestionsListView);
        programQuestionsTextView = rootView.findViewById(R.id.programQuestionsTextView);
        askAQuestionButton = rootView.findViewById(R.id.askAQuestionButton);
        questionEditText = rootView.findViewById(R.id.questionEditText);
        return rootView;
    }

    /**
     * Loads this program's questions and answers and shows them as one flat list, with each
     * question followed by its answers.
     */
    public final void setupProgramQuestions() {
        if (programItem == null) return;
        if (host == null) return;
        SQLiteDatabase db = databaseProvider.database;
        AppSettings2.getInstance(context).getLanguage2();
        ExpoDatabase expoDatabase = new ExpoDatabase(db);
        SQLiteDatabase speakersDb = databaseProvider.database;
        AppSettings2.getInstance(context).getLanguage2();
        ArrayList<ContractItem> questionArray = new ArrayList<>();
        // Rows with status -9999 are left out, and rows are ordered by pid_question ascending,
        // then newest first.
        Cursor c = db.query("ProgramQuestions", null, "program_id = ? AND status != ?", new String[]{String.valueOf(programItem.getItem().id), "-9999"}, null, null, "pid_question ASC, created DESC");
        if (c.moveToFirst()) {
            do {
                questionArray.add(ExpoDatabase.readProgramQuestion(c));
            } while (c.moveToNext());
        }
        c.close();
        // The questions header is shown exactly when the ask-a-question button is.
        programQuestionsTextView.setVisibility(askAQuestionButton.getVisibility());

        // Top-level questions keyed by id, answers grouped by the server id of the question they belong to
        LinkedHashMap<Long, ContractItem> questions = new LinkedHashMap<>();
        LinkedHashMap<Long, ArrayList<ContractItem>> answers = new LinkedHashMap<>();
        // A parentId of zero or below marks a top-level question; anything else is an answer filed
        // under its parent's server id.
        for (ContractItem question : questionArray) {
            if (question.parentId <= 0) {
                questions.put(question.id, question);
            } else {
                if (answers.get(question.parentId) == null) {
                    answers.put(question.parentId, new ArrayList<ContractItem>());
                }
                answers.get(question.parentId).add(question);
            }

        }
        ArrayList<ContractItem> programQuestions = new ArrayList<>();
        // LinkedHashMap keeps query order, so questions keep the database order. Answers are found
        // through the question's programQuestionId, not its local id: a question with id 5 and
        // programQuestionId 120 is followed by every row whose parentId is 120. Answers whose
        // parent is not loaded do not appear in the flat list, though the full map still goes to
        // the adapter.
        for (Long questionId : questions.keySet()) {
            programQuestions.add(questions.get(questionId));
            ArrayList<ContractItem> answersToQuestion = answers.get(questions.get(questionId).programQuestionId);
            if (answersToQuestion != null)
                programQuestions.addAll(answersToQuestion);
        }

        // True when the current user has at least one row in Speakers; the adapter receives this
        // flag.
        boolean canAskQuestions = false;
        Cursor cursor1 = speakersDb.query("Speakers", null, "user_id = ?", new String[]{String.valueOf(host.getCurrentUser())}, null, null, "id ASC");
        if (cursor1.moveToFirst() && cursor1.getCount() > 0)
            canAskQuestions = true;
        cursor1.close();
        // Converts 16 dp to pixels for the adapter's image width.
        int imageWidth = BundleUtils.toPx(context, TypedValue.COMPLEX_UNIT_DIP, 16);
        QuestionListAdapter2 adapter = new QuestionListAdapter2(this, programQuestions, answers, canAskQuestions, imageWidth, expoDatabase);
        programQuestionsListView.setAdapter(adapter);
        programQuestionsListView.setDividerHeight(0);
        // Hides the list entirely when the adapter has no rows.
        if (programQuestionsListView.getAdapter().getCount() == 0) {
            programQuestionsListView.setVisibility(View.GONE);
        } else {
            programQuestionsListView.setVisibility(View.VISIBLE);
        }

        // The divider fades from transparent white at one end to opaque white, but the height set
        // below makes it zero pixels tall.
        GradientDrawable divider = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x00FFFFFF, 0xFFFFFFFF, 0xFFFFFFFF});
        programQuestionsListView.setDivider(divider);
        programQuestionsListView.setDividerHeight(BundleUtils.toPx(context, TypedValue.COMPLEX_UNIT_DIP, 0));
    }

    /**
     * Refreshes the question list first, then fills the survey list from the ids in the program's
     * questionsList.
     */
    public final void setupQuizList() {
        if (programItem == null) return;
        final AppSettings2 appSettings2 = AppSettings2.getInstance(context);
        setupProgramQuestions();
        SQLiteDatabase db = databaseProvider.database;
        AppSettings2.getInstance(context).getLanguage2();
        ExpoDatabase expoDatabase = new ExpoDatabase(db);
        final ProgramItem programItem = this.programItem.getItem();
        AppSettings2.getInstance(context).getLanguage2();
        ArrayList<SurveyQuestion> quizArray = expoDatabase.loadSurveyQuestionsByIds(programItem.questionsList);

        // The header and the list are both hidden when no survey questions load.
        quizTextView.setVisibility(quizArray.size() > 0 ? View.VISIBLE : View.GONE);
        quizListView.setVisibility(quizArray.size() > 0 ? View.VISIBLE : View.GONE);
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, quizArray, appSettings2, 0);
        quizListView.setAdapter(adapter);

        GradientDrawable divider = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x00FFFFFF, 0xFFFFFFFF, 0xFFFFFFFF});
        quizListView.setDivider(divider);
        quizListView.setDividerHeight(BundleUtils.toPx(context, TypedValue.COMPLEX_UNIT_DIP, 8));

        // The listener receives the same array the adapter shows, so click positions line up with
        // the loaded questions.
        quizListView.setOnItemClickListener(new QuizItemClickListener(this, quizArray, programItem));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a refresh still running, and the check in onViewCreated then
        // prevents any further submit.
        executor.shutdownNow();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        // Any exception below is printed and stops the rest of this setup, while the refresh task
        // is still submitted afterwards.
        try {
            AppSettings2 appSettings2 = AppSettings2.getInstance(context);
            ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
            final ProgramItem program = programItem.getItem();
            final MenuItem3 MI = MenuItem3.VCARDEXT;
            // screenName and screenObjectId identify this screen and program for the base class.
            screenName = "PROGRAMSDetails";
            screenObjectId = program.id;

            final ArrayList<Speaker> speakers = program.speakers;

            // The bar title is the localized hall name, parsed as HTML and reduced to plain text
            // by toString.
            String longTitle = Html.fromHtml(appSettings2.pickLocalizedText(program.hallName, program.hallEnName, program.hallLang3Name)).toString();
            actionBar.setTitle(longTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();

            final SQLiteDatabase db = databaseProvider.database;

            AppSettings2.getInstance(context).getLanguage2();
            // Dates and times are formatted in the device locale but in a fixed time zone, so
            // every user sees the same clock times.
            final DateFormat currentDateFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
            currentDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));

            final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            final DateFormat dateFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
            timeFormat.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
            dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
            // Converts 7 dp to pixels, dropping the fractional part.
            int cornerRadius = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics())).intValue();

            final String serverHost = appSettings2.getApiHost();
            appSettings2.getLanguage2();

            // Old speaker views are removed first so that a repeated call does not duplicate them.
            speakersLinearLayout.removeAllViews();
            if (speakers.size() > 0) {
                speakersLinearLayout.setVisibility(View.VISIBLE);
                speakersTextView.setVisibility(View.GONE);

                int color = context.getResources().getColor(R.color.defaultTextColor);
                for (final Speaker speaker : speakers) {
                    // A speaker whose view fails to build is skipped, and the remaining speakers
                    // are still added.
                    try {
                        View speakerView = SpeakerListAdapter.createSpeakerView(context, appSettings2, serverHost, speaker, color);
                        speakerView.setOnClickListener(new ActionClickListener3(ExpoProgramDetailsFragment.this, 2, speaker));
                        speakersLinearLayout.addView(speakerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                speakersLinearLayout.setVisibility(View.GONE);
                speakersTextView.setVisibility(View.GONE);
            }

            boolean isSurveyVisible = false;
            // isSurveyVisible is a constant false, so the quiz button is always hidden here.
            quizImageButton.setVisibility(isSurveyVisible ? View.VISIBLE : View.GONE);
            nameTextView.setText(Html.fromHtml(appSettings2.pickLocalizedText(program.name, program.nameEn, program.nameLang3)));

            if (!TextUtils.isEmpty(appSettings2.pickLocalizedText(program.description, program.descriptionEn, program.descriptionLang3))) {
                // Any &quot; entity is replaced by a plain quote before the HTML is parsed, and
                // LinkMovementMethod makes the links in the description clickable.
                descriptionTextView.setText(Html.fromHtml(appSettings2.pickLocalizedText(program.description, program.descriptionEn, program.descriptionLang3).replaceAll("&quot;", "\"")));
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                descriptionTextView.setText(null);
                descriptionTextView.setVisibility(View.GONE);
            }

            // A value holding just a comma counts as no labels. The value holds label ids; each
            // label gets its own line with a colored dot and its name from the directory: "21, 22"
            // becomes "⬤ AI", then "⬤ Planning". split drops trailing empty parts, so "21," yields
            // only "21".
            if (!TextUtils.isEmpty(program.labels) && !program.labels.trim().equalsIgnoreCase(",")) {
                SpannableStringBuilder selectedLabels = new SpannableStringBuilder();
                String[] labelsArray = program.labels.split(",");
                for (String label : labelsArray) {
                    if (label.trim().isEmpty()) continue;
                    // A label that is not a number makes parseLong throw, which the outer catch
                    // handles by abandoning the rest of this setup. An id with no directory entry
                    // is skipped.
                    ChipGroupItem directory = new ExpoDatabase(db).loadDirectory(Long.parseLong(label.trim()));
                    if (directory == null) continue;
                    label = directory.getName(appSettings2);
                    SpannableString colorString = new SpannableString("⬤ ");
                    // The colour is derived from the label name, so the same label gets the same
                    // dot colour each time.
                    colorString.setSpan(new ForegroundColorSpan(HashUtil.colorForLabel(label)), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    selectedLabels.append(colorString);
                    selectedLabels.append(label);
                    selectedLabels.append("\n");
                }
                labelsTextView.setText(selectedLabels);
                labelsTextView.setVisibility(View.VISIBLE);
            } else {
                labelsTextView.setVisibility(View.GONE);
            }

            // When start and end are equal, only one time is shown, such as 10:00; otherwise a
            // range is shown, such as 10:00 — 11:30.
            if (program.getStartDate().equals(program.getEndDate())) {
                durationTextView.setText(String.format(Locale.US,"%s", timeFormat.format(program.getStartDate())));
            } else {
                durationTextView.setText(String.format(Locale.US,"%s — %s", timeFormat.format(program.getStartDate()), timeFormat.format(program.getEndDate())));
            }
            dateTextView.setText(dateFormat.format(program.getStartDate()));
            dateTextView.setVisibility(View.VISIBLE);

            hallNameTextView.setText(Html.fromHtml(appSettings2.pickLocalizedText(program.hallName, program.hallEnName, program.hallLang3Name)));
            hallNameTextView.setVisibility(View.VISIBLE);
            hallNameTextView.setVisibility(View.GONE);

            {
                // HTML is stripped from the localized prename, and the view is hidden when the
                // result is empty.
                String prename = Html.fromHtml(appSettings2.pickLocalizedText(program.prename, program.prenameEn, program.prenameLang3)).toString();
                if (!TextUtils.isEmpty(prename)) {
                    prenameTextView.setText(prename);
                    prenameTextView.setVisibility(View.VISIBLE);
                } else {
                    prenameTextView.setVisibility(View.GONE);
                }
            }
            // The listener is removed before setChecked, so restoring the saved state does not
            // trigger a favourite change.
            favoriteCheckBox.setOnCheckedChangeListener(null);
            // Checked when the program's expositionId is in its own favoriteExpositionIds
            // collection.
            favoriteCheckBox.setChecked(program.favoriteExpositionIds.contains(program.expositionId));
            favoriteCheckBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(3, this));

            moreImageButton.setVisibility(View.GONE);
            // Same listener type as the ask button below, with mode 0 for expanding text and 1 for
            // asking.
            moreImageButton.setOnClickListener(new TextExpandClickListener(this, 0));

            quizImageButton.setOnClickListener(new ExpoClickListener(this, program, 0));
            setupQuizList();

            questionEditText.setVisibility(View.GONE);
            // The ask button appears only when the exposition allows questions for this type and
            // the type id is 0.
            if (host.getExposition().showAskQuestion(context, program.typeId) && (program.typeId == 0)) {
                askAQuestionButton.setVisibility(View.VISIBLE);
            } else {
                askAQuestionButton.setVisibility(View.GONE);
            }
            askAQuestionButton.setOnClickListener(new TextExpandClickListener(this, 1));

            ratingButton.setOnClickListener(new ExpoClickListener(this, program, 1));

            ExpositionDao2 expositionDao = new ExpositionDao2(db, appSettings2.getLanguage2(), 5);
            // Rating visibility comes from the settings of the program's exposition, loaded with
            // language setting 5.
            EventConfig rating = expositionDao.getExposition(program.expositionId);

            boolean isActiveRating = rating.showRating(context, program.typeId);

            if (isActiveRating) {
                ratingButton.setVisibility(View.VISIBLE);
            } else {
                ratingButton.setVisibility(View.GONE);
            }

            // The broadcast button is shown only when the program has a link.
            if (TextUtils.isEmpty(program.link)) {
                broadcastImageButton.setVisibility(View.GONE);
            }
            else {
                broadcastImageButton.setVisibility(View.VISIBLE);
            }

            broadcastImageButton.setOnClickListener(new ExpoClickListener(this, program, 2));
            // Runs after the listeners are set so the button text reflects the user's current
            // rating.
            updateRatingButton();

            // Posts an empty result under this key to any listener registered with the parent
            // fragment manager.
            getParentFragmentManager().setFragmentResult("EXPO_PROGRAM_DETAILS_RESULT", new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Submits only while the executor is running, because after shutdownNow a submit would be
        // rejected.
        if (!executor.isShutdown() && !executor.isTerminated()) executor.submit(new QuestionsRefreshTask(this));
    }

    /**
     * Shows either the user's existing rating with a star at the end or a prompt with a star at
     * the start, each with its own colours.
     */
    public final void updateRatingButton() {
        final Float rating = programItem.getItem().userRating;
        ratingButton.setGravity(Gravity.CENTER);
        // The null check must come first, because comparing the Float with 0 unboxes it.
        if ((rating != null) && (rating != 0)) {
            // For a rating of 4.7, intValue gives 4, so the text is the rated string, then " 4",
            // then two spaces. The star image replaces the last of those spaces.
            String buttonText = context.getResources().getString(R.string.rating_button_was_rated) + " " + rating.intValue() + "  ";
            ImageSpan imageSpan = new ImageSpan(context, R.drawable.rating_star_colored_24);
            SpannableString spannableString = new SpannableString(buttonText);
            spannableString.setSpan(imageSpan, buttonText.length() - 1, buttonText.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            ratingButton.setText(spannableString);
            ((GradientButton) ratingButton).applyGradientColor(context.getResources().getColor(R.color.eeeeefColor));
            ratingButton.setTextColor(context.getResources().getColor(R.color.colorRating));
        }
        else {
            // The two leading spaces leave room: the star image replaces the first character, and
            // the second stays as a gap before the text.
            String buttonText = "  " + context.getResources().getString(R.string.rating_button);
            ImageSpan imageSpan = new ImageSpan(context, R.drawable.rating_star_colored_24_white);
            SpannableString spannableString = new SpannableString(buttonText);
            spannableString.setSpan(imageSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            ratingButton.setText(spannableString);
            ((GradientButton) ratingButton).applyGradientColor(context.getResources().getColor(R.color.colorRating));
            ratingButton.setTextColor(context.getResources().getColor(R.color.color_white));
        }
    }

    /**
     * Created with the fragment and used for the background questions refresh.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Dismissed in onPause whenever one is set.
     */
    public AlertDialog progressDialog = null;
    /**
     * Registered in a field initializer, which satisfies the rule that registration happens before
     * the fragment is created. Every result, whatever its code, reloads the questions and quiz
     * lists.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> setupQuizList());
}
