package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AnswerViewHolder;
import unnamed.SurveyQuestionFragment;
import unnamed.SurveysListFragment;

// The event's surveys: a survey tapped in the list opens on its first question; the answers of its
// form (text, date, date and time) are kept when their cells are drawn again, and uploaded.
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aSurveyTappedInTheListOpensOnItsFirstQuestionAndItsFormIsUploaded() throws Exception {
        MainActivity main = standIn.main();
        main.openSurveys();
        StandIn.idle();
        ListView list = null;
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (shown instanceof SurveysListFragment) list = ((SurveysListFragment) shown).surveysListView;
        }
        ListView surveys = list;
        StandIn.await(() -> surveys.getAdapter() != null);

        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, standIn.nextStarted(SurveyActivity.class)).setup().get();
        StandIn.idle();
        View screen = StandIn.laidOut(survey.getWindow().getDecorView());

        assertTrue(StandIn.texts(screen).contains("Your rating\n"));

        // "Good", then past "Comments" to the form "Your visit": rating, name, date, date and time.
        form(survey, 1).textView.performClick();
        survey.nextButton.performClick();
        StandIn.idle();
        survey.nextButton.performClick();
        StandIn.idle();
        StandIn.laidOut(screen);
        form(survey, 2).valueView.setText("Anna");
        form(survey, 3).datePicker.updateDate(2026, 11, 18);
        StandIn.laidOut(screen);
        form(survey, 4).datePicker.updateDate(2026, 11, 18);
        StandIn.laidOut(screen);
        form(survey, 4).timePicker.setHour(14);
        StandIn.laidOut(screen);
        form(survey, 4).timePicker.setMinute(30);
        // The hall is picked from a list; "No", the second of two choices without English, is kept.
        assertNotNull(form(survey, 5).spinner);
        form(survey, 6).secondRadio.performClick();
        // Back and on to the form again: its cells are drawn anew from the answers.
        survey.backButton.performClick();
        StandIn.idle();
        survey.nextButton.performClick();
        StandIn.idle();
        StandIn.laidOut(screen);
        assertEquals("Anna", form(survey, 2).valueView.getText().toString());
        assertEquals(18, form(survey, 3).datePicker.getDayOfMonth());
        assertTrue(form(survey, 6).secondRadio.isChecked());

        survey.nextButton.performClick();
        standIn.runStartedServices();
        Map<String, Object> answers = new HashMap<>();
        for (Map<String, Object> answer : standIn.records("SURVEY_ANSWERS")) answers.put(String.valueOf(answer.get("question_id")), answer.get("values"));
        assertEquals("Anna", answers.get("15"));
        assertEquals("18.12.26", answers.get("16"));
        assertEquals("18.12.26 14:30", answers.get("17"));
        assertEquals("No", answers.get("19"));
    }

    private static AnswerViewHolder form(SurveyActivity survey, int position) {
        for (Fragment shown : survey.getSupportFragmentManager().getFragments()) {
            if (shown instanceof SurveyQuestionFragment) {
                ((SurveyQuestionFragment) shown).recyclerView.scrollToPosition(position);
                StandIn.laidOut(survey.getWindow().getDecorView());
                RecyclerView.ViewHolder holder = ((SurveyQuestionFragment) shown).recyclerView.findViewHolderForAdapterPosition(position);
                if (holder instanceof AnswerViewHolder) return (AnswerViewHolder) holder;
            }
        }
        return null;
    }
}
