package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dranomex.leader.eventreg.ItemDetailsActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.SurveyActivity;

/**
 * Taps on list rows; kind picks the list: 1 an item's files (the tapped file opens in an app that
 * shows it; a link without a scheme is on the API host), 2 a survey's questions (the list closes
 * and the tapped question is shown).
 */
public final class ItemClickListener2 implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.kind == 1) {
            ItemDetailsActivity activity = (ItemDetailsActivity) this.target;
            String link = activity.attaches.get(position).link;
            if (!link.toLowerCase().startsWith("http://") && !link.toLowerCase().startsWith("https://")) {
                link = AppSettings2.getInstance(activity).getApiHost() + link;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, R.string.no_suitable_application_is_installed, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        SurveyActivity activity = (SurveyActivity) this.target;
        activity.questionsListView.setVisibility(View.GONE);
        activity.questionIndex = position;
        activity.displayQuestion((SurveyQuestion) activity.questions.get(position), 0);
    }
}
