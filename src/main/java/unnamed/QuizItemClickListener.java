/*
 * Handles a tap in a programme item's quiz question list by taking the question at the tapped
 * position. If its isPassed flag is true, a results dialog opens for the item's exposition and
 * that question. Otherwise the survey activity is launched through the fragment's result launcher.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dranomex.leader.eventreg.SurveyActivity;

import java.util.ArrayList;

/**
 * A tap on a quiz question of a programme item: an answered question shows its results, any other
 * opens the survey on that question.
 */
public final class QuizItemClickListener implements AdapterView.OnItemClickListener {
    public final ExpoProgramDetailsFragment fragment;
    public final ArrayList<SurveyQuestion> questions;
    public final ProgramItem programItem;

    public QuizItemClickListener(ExpoProgramDetailsFragment fragment, ArrayList<SurveyQuestion> questions, ProgramItem programItem) {
        this.fragment = fragment;
        this.questions = questions;
        this.programItem = programItem;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SurveyQuestion question = this.questions.get(position);
        // Boolean.TRUE.equals treats a null isPassed as not passed, instead of failing on
        // unboxing.
        if (Boolean.TRUE.equals(question.isPassed)) {
            SurveyResultsFragment results = new SurveyResultsFragment();
            results.eventId = this.programItem.expositionId;
            results.questionId = Long.valueOf(question.questionId);
            results.show(this.fragment.getChildFragmentManager(), "SurveyResultsDialogFragment");
            return;
        }
        Bundle args = new Bundle();
        // The survey gets this single question id as the text of its question list, along with the
        // exposition id.
        args.putString("quiz_questions_list", String.valueOf(question.questionId));
        args.putLong("exposition_id", this.programItem.expositionId);
        Intent intent = new Intent(this.fragment.context, SurveyActivity.class);
        intent.putExtras(args);
        this.fragment.resultLauncher.launch(intent);
    }
}
