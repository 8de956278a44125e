/*
 * Handles a click for the meetings list fragment, with the behavior chosen by the action type
 * given at construction. Type 0 opens a viewer on an export link for the current user's meetings
 * at the fragment's exposition, unless the activity reports a guest, in which case it shows the
 * guest restriction instead. Any other type asks the fragment to refresh.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dranomex.leader.eventreg.MainActivity;

public final class ExportMeetingsClickListener implements View.OnClickListener {
    public final int actionType;
    public final MeetCardsListFragment fragment;

    public ExportMeetingsClickListener(MeetCardsListFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int type = actionType;
        MeetCardsListFragment fragment = this.fragment;
        switch (type) {
            // Every path through this case returns, so it never falls through into the refresh
            // default. Failures are only printed; these include a failed cast of the activity, or
            // no app being able to handle the VIEW intent.
            case 0:
                try {
                    MainActivity mainActivity = (MainActivity) fragment.getActivity();
                    if (mainActivity.isGuest()) {
                        mainActivity.showGuestRestriction();
                        return;
                    } else {
                        long userId = mainActivity.getCurrentUser();
                        // Request signature sent as the "cdr" parameter
                        String uniqueCode = HashUtil.hash(String.valueOf(userId) + "expmeetings" + fragment.expositionInfo.expoId).substring(3, 19);
                        try {
                            // The link carries the exposition id, user id, signature and app
                            // language, and passes through fixedHostUrl before parsing.
                            Uri url = Uri.parse(AppSettings2.fixedHostUrl("https://api.eventhost.example/cronevents/export_meetings.php?expo_id=" + fragment.expositionInfo.expoId + "&user_id=" + userId + "&cdr=" + uniqueCode + "&lang=" + AppSettings2.getInstance(fragment.context).getLanguage2()));
                            fragment.startActivity(new Intent("android.intent.action.VIEW", url));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                fragment.onRefresh();
                return;
        }
    }
}
