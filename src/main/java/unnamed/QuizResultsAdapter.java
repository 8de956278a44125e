/*
 * Feeds the RECORDITEMS list of a quiz results response to a list view, one row per record showing
 * its answer and its answer count. A row layout is inflated only when no recycled view is passed
 * in, and its two text views are refilled for each position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.RawGetQuizResults;

public final class QuizResultsAdapter extends BaseAdapter {
   public final RawGetQuizResults results;
   public final SurveyResultsFragment fragment;

   public QuizResultsAdapter(final SurveyResultsFragment fragment, final RawGetQuizResults results) {
      super();
      this.results = results;
      this.fragment = fragment;
   }

   @Override
   public final int getCount() {
      return results.RECORDITEMS.size();
   }

   @Override
   public final Object getItem(final int position) {
      return results.RECORDITEMS.get(position);
   }

   @Override
   public final long getItemId(final int position) {
      // The position serves as the id, so ids follow list order rather than the records
      // themselves.
      return position;
   }

   @Override
   public final View getView(final int position, View convertView, final ViewGroup parent) {
      if (convertView == null) {
         // attachToRoot is false because the list view attaches the row itself.
         convertView = LayoutInflater.from(fragment.context).inflate(R.layout.cell_quiz_result, parent, false);
      }
      // Every entry in RECORDITEMS must be a QuizResultRecordItem or this cast fails.
      final RawGetQuizResults.QuizResultRecordItem result = (RawGetQuizResults.QuizResultRecordItem) this.getItem(position);

      final String answer = result.answer;
      final String answerCount = result.answer_count;

      final TextView answerText = convertView.findViewById(R.id.answer_text_view);
      final TextView answerCountText = convertView.findViewById(R.id.answer_count_text_view);

      answerText.setText(answer);
      // answer_count is a String, so it is shown as text and not treated as a resource id.
      answerCountText.setText(answerCount);

      return convertView;
   }

}
