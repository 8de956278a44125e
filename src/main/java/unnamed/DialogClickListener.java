/*
 * Routes a dialog button click to one of several screens, choosing the action by type and casting
 * target to what that action expects. Kinds 0 and 6 also use the clicked index. The other kinds
 * confirm through ActionBarProvider, refresh a list adapter, open the support screen, finish the
 * survey or dismiss a fragment's dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.MeetExtActivity;
import com.dranomex.leader.eventreg.MeetsActivity;
import com.dranomex.leader.eventreg.SupportActivity;
import com.dranomex.leader.eventreg.SurveyActivity;
import com.canhub.cropper.CropImageActivity;

import kotlin.jvm.functions.Function1;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    /**
     * target must match the type, or the click fails with ClassCastException.
     */
    public DialogClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                Function1 chooser = (Function1) target;
                // Index 0 picks the camera, and every other index picks the gallery.
                chooser.invoke(i == 0 ? CropImageActivity.Source.CAMERA : CropImageActivity.Source.GALLERY);
                return;
            case 1:
                ExpositionsActivity expositionsActivity = (ExpositionsActivity) target;
                ActionBarProvider.onDialogConfirmed(expositionsActivity, null);
                return;
            case 2:
                // The activity is reached through the owner's host and then used as the Context
                // that starts the support screen.
                Context context = (ExpositionsActivity) ((ActivityHost) ((DialogOwner) target).host).activity;
                context.startActivity(new Intent(context, SupportActivity.class));
                return;
            case 3:
                ActionBarProvider.onDialogConfirmed((ActionBarProvider) this.target, null);
                return;
            case 4:
                MainActivity mainActivity = (MainActivity) target;
                ActionBarProvider.onDialogConfirmed(mainActivity, null);
                return;
            // Kinds 5 and 7 make the host's list adapter rebind all of its rows.
            case 5:
                ((MeetCardsListFragment) ((MeetHolder) target).host).recyclerView.getAdapter().notifyDataSetChanged();
                return;
            case 6:
                MeetExtActivity hostActivity = (MeetExtActivity) ((ImageHostActivity) target).hostActivity;
                // Without a host or the camera grant nothing happens. Index 0 sends request 7, and
                // any other index sends 8.
                if (hostActivity != null && MeetsActivity.requestCameraPermission(hostActivity)) {
                    hostActivity.launchCamera(i == 0 ? 7 : 8);
                }
                return;
            case 7:
                ((ImageHostActivity) ((MeetHolder) target).host).recyclerView.getAdapter().notifyDataSetChanged();
                return;
            case 8:
                SurveyActivity surveyAct = (SurveyActivity) this.target;
                // The survey reports success before finishing.
                surveyAct.setResult(Activity.RESULT_OK);
                surveyAct.finish();
                break;
            // Any type outside 0 to 8 dismisses the visitor details dialog.
            default:
                ((VisitorDetailsFragment) target).dialog.dismiss();
        }
    }
}
