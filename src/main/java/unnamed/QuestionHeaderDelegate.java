/*
 * Shows a single row holding the survey question's title. The adapter reports one item, inflates
 * the platform's one-line list cell with larger text, and binds the title, localized through the
 * app settings and parsed as HTML.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The first row of a survey question's list: the question's text.
 */
public final class QuestionHeaderDelegate extends RecyclerAdapter {
    public final Context context;
    public final SurveyQuestion question;

    public QuestionHeaderDelegate(Context context, SurveyQuestion question) {
        this.context = context;
        this.question = question;
    }

    @Override
    public final int getItemCount() {
        // There is one row, so the position is ignored when binding.
        return 1;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // The size is given in scaled pixels, so it follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return new ViewHolderBase(view);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        ((TextView) holder.itemView).setText(Html.fromHtml(this.question.localizeTitle(AppSettings2.getInstance(this.context))));
    }
}
