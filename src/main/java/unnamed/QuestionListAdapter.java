/*
 * Lists the survey activity's questions in a ListView. The count and the items are read from the
 * activity's questions list at each call. Each row shows its position plus one and the localized
 * title, in bold when the position equals the activity's questionIndex.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranomex.leader.eventreg.SurveyActivity;

/**
 * The survey's questions as a list, numbered, the one shown now in bold.
 */
public final class QuestionListAdapter extends BaseAdapter {
    public final SurveyActivity activity;

    public QuestionListAdapter(SurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // A null question list counts as empty, so the list shows no rows before the questions are
        // loaded.
        return this.activity.questions == null ? 0 : this.activity.questions.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.questions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused. The typeface is set again below on each call, so a row
            // that was bold does not stay bold.
            convertView = LayoutInflater.from(this.activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        SurveyQuestion question = (SurveyQuestion) getItem(position);
        textView.setText((position + 1) + ". " + question.localizeTitle(this.activity.settings));
        boolean current = this.activity.questionIndex != null && this.activity.questionIndex == position;
        textView.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        return convertView;
    }
}
