package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SurveysListFragment;

// The event's surveys: a survey tapped in the list opens on its first question.
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aSurveyTappedInTheListOpensOnItsFirstQuestion() throws Exception {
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

        assertTrue(StandIn.texts(survey.getWindow().getDecorView()).contains("Your rating\n"));
    }
}
