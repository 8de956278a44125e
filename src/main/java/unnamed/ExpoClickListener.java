/*
 * Handles clicks on an exposition's detail screen, with mode choosing the action. Mode 0 opens a
 * survey through the fragment's result launcher, and mode 1 shows a rating dialog whose result
 * refreshes the rating button. Every other mode looks up a broadcast by the item's page link and
 * opens the streaming screen. Guests get a restriction notice instead of modes 0 and 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.dranomex.leader.eventreg.StreamingActivity;
import com.dranomex.leader.eventreg.SurveyActivity;

public final class ExpoClickListener implements View.OnClickListener {
    public final ProgramItem exposition;
    public final ExpoProgramDetailsFragment fragment;
    public final int mode;

    public ExpoClickListener(ExpoProgramDetailsFragment fragment, ProgramItem programItem, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.exposition = programItem;
    }

    @Override
    public final void onClick(View view) {
        ProgramItem exposition = this.exposition;
        ExpoProgramDetailsFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                if (fragment.host.isGuest()) {
                    ActionBarProvider provider = (ActionBarProvider) fragment.host;
                    provider.showGuestRestriction();
                } else {
                    Bundle args = new Bundle();
                    args.putString("quiz_questions_list", exposition.questionsList);
                    args.putLong("exposition_id", exposition.expositionId);
                    Intent intent = new Intent(fragment.context, SurveyActivity.class);
                    intent.putExtras(args);
                    // Launching through resultLauncher lets the fragment receive the survey's
                    // result instead of a plain start.
                    fragment.resultLauncher.launch(intent);
                }
                break;
            case 1:
                if (fragment.host.isGuest()) {
                    ActionBarProvider provider2 = (ActionBarProvider) fragment.host;
                    provider2.showGuestRestriction();
                } else {
                    Bundle args = new Bundle();
                    args.putLong("EXPO_PROGRAM_ID", exposition.id);
                    args.putLong("EXPO_ID", exposition.expositionId);
                    RatingDialogFragment dialog = new RatingDialogFragment();
                    dialog.setArguments(args);
                    dialog.ratingInfo = exposition;
                    // The listener is registered before the dialog shows, with the fragment as
                    // lifecycle owner; a later click replaces it for the same RATING_RESULT key.
                    fragment.getChildFragmentManager().setFragmentResultListener("RATING_RESULT", fragment, (key, result) -> fragment.updateRatingButton());
                    dialog.show(fragment.getChildFragmentManager(), "ratingDialogFragment");
                }
                break;
            default:
                SQLiteDatabase database = fragment.databaseProvider.database;
                // The DAO reads with the language currently set in the app settings.
                ExpositionDao2 expositionDao = new ExpositionDao2(database, AppSettings2.getInstance(fragment.context).getLanguage2(), 2);
                RecordInfo broadcast = expositionDao.findBroadcastByPageLink(exposition.link);
                // When no broadcast matches this link, the click does nothing.
                if (broadcast != null) {
                    Bundle args = new Bundle();
                    // The record's timestamp is what travels as the broadcastId extra.
                    args.putLong("broadcastId", broadcast.timestamp);
                    Intent intent = new Intent(fragment.context, StreamingActivity.class);
                    intent.putExtras(args);
                    Activity activity = fragment.getActivity();
                    // getActivity is null once the fragment is detached, and then the intent is
                    // dropped.
                    if (activity != null) activity.startActivity(intent);
                }
                break;
        }
    }
}
