package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dranomex.leader.eventreg.CompanyDetailsActivity;

/**
 * Clicks on a company's page; kind picks the view: 0 the more button unfolds the description,
 * 1 the e-mail writes to the company, 2 the title bar and 3 the up arrow go back, 4 the bottom
 * bar's central button (as ScrollClickListener 2), 5 the stand number and 6 "show on map" send the
 * main screen to the map at this exhibitor ("map_exhibitor_id").
 */
public final class ActionClickListener implements View.OnClickListener {
    public final CompanyDetailsActivity activity;
    public final int kind;

    public ActionClickListener(CompanyDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CompanyDetailsActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                TextView description = activity.companyDescriptionView;
                ObjectAnimator.ofInt(description, "maxLines", description.getLineCount()).setDuration(300L).start();
                view.setVisibility(View.GONE);
                return;
            }
            case 1:
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + activity.company.email)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 4:
                new ScrollClickListener(2, activity).onClick(view);
                return;
            case 5:
            case 6:
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("map_exhibitor_id", activity.exhibitor.id));
                activity.finish();
                return;
            default:
                activity.onBackPressed();
        }
    }
}
