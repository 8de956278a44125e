/*
 * Shows one survey question as a list. On attach it keeps the host SurveyActivity. On view
 * creation it picks the question at the activity's questionIndex and fills the RecyclerView with a
 * ConcatAdapter holding a question header followed by an answer adapter. Form questions get an
 * AnswerFormAdapter sized by their child questions; other types get a GridAnswerAdapter sized by
 * their answer values. onAttach must have run with a SurveyActivity host before onViewCreated,
 * which reads that activity's question list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.SurveyActivity;
import androidx.recyclerview.widget.ConcatAdapter;

public class SurveyQuestionFragment extends BaseFragment2 {
    public Context context;
    public RecyclerView recyclerView;
    public SurveyActivity surveyActivity;

    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // If the host is not a SurveyActivity, the failure is only logged and surveyActivity
            // stays null, yet onViewCreated dereferences it.
            this.surveyActivity = (SurveyActivity)this.context;
        }
        catch(ClassCastException ignored) {
            StringBuilder sb = new StringBuilder();
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, sb, " must implement SettingsFragmentInterface"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_survey_question, container, false);
        // Kept in a field because onViewCreated configures the list after inflation.
        this.recyclerView = (RecyclerView)view.findViewById(R.id.answersRecyclerView);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView.setHasFixedSize(false);
        // A span count of 1 lays the items out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        this.recyclerView.addItemDecoration(new SpacingDecoration(16, this));
        this.recyclerView.setLayoutManager(layoutManager);
        SurveyActivity activity = this.surveyActivity;
        SurveyQuestion question;
        // The current question comes from the activity's questionIndex; it is null when the index
        // is not below the list size.
        if(activity.questions.size() > activity.questionIndex.intValue()) {
            question = (SurveyQuestion)activity.questions.get(activity.questionIndex);
        }
        else {
            question = null;
        }
        if(question == null) {
            return;
        }
        if(question.type == QuestionType.formname) {
            QuestionHeaderDelegate headerDelegate = new QuestionHeaderDelegate(this.context, question);
            AnswerFormAdapter formAdapter = new AnswerFormAdapter();
            formAdapter.answerForm = question;
            formAdapter.answerResolver = AppSettings2.getInstance(this.context);
            // Reset and then counted by iterating subQuestions, so a form with no child questions
            // gets an item count of 0.
            formAdapter.itemCount = 0;
            // One item per child question of the form.
            for(Object childQuestion : question.subQuestions) {
                formAdapter.itemCount = formAdapter.itemCount + 1;
            }
            formAdapter.context = this.context;
            formAdapter.language = AppSettings2.getInstance(this.context).getLanguage2();
            RecyclerAdapter[] adapters = {headerDelegate, formAdapter};
            this.recyclerView.setAdapter(new ConcatAdapter(adapters));
        }
        else {
            QuestionHeaderDelegate headerDelegate = new QuestionHeaderDelegate(this.context, question);
            GridAnswerAdapter gridAdapter = new GridAnswerAdapter();
            gridAdapter.question = question;
            gridAdapter.layoutManager = layoutManager;
            AppSettings2 settings = AppSettings2.getInstance(this.context);
            // Sized by the longer of the two value lists: 3 values and 4 English values give 4,
            // and answerOther adds one more unless the type is text or memo, giving 5.
            int count = Math.max(question.getValues().size(), question.getValuesEn().size());
            gridAdapter.columnCount = count;
            if(question.answerOther) {
                QuestionType type = question.type;
                if(type != QuestionType.text && type != QuestionType.memo) {
                    gridAdapter.columnCount = count + 1;
                }
            }
            gridAdapter.context = this.context;
            settings.getLanguage2();
            RecyclerAdapter[] adapters = {headerDelegate, gridAdapter};
            this.recyclerView.setAdapter(new ConcatAdapter(adapters));
        }
        // Set only when a question was shown; a null question returns earlier and leaves the
        // inherited screen fields unchanged. surveyId is unboxed and widened to long.
        this.screenName = "Survey";
        this.screenObjectId = ((long)question.surveyId.intValue());
    }
}
