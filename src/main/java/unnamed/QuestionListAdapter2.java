/*
 * List adapter that shows a program's questions and their replies in one flat list. A row with
 * parentId above 0 is a reply and any other row is a question, and each kind has its own layout.
 * Background corners and top padding are chosen from repliesByParent so that a question and its
 * replies read as one grouped card. Delete is offered to moderators or the author, and reply only
 * to moderators on top-level questions that have a programQuestionId; both buttons pass the item
 * to their click handlers.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranomex.leader.eventreg.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class QuestionListAdapter2 extends BaseAdapter{

    public final ArrayList<ContractItem> questions;
    /**
     * Maps a question id to its replies in order. getView looks it up by a question's
     * programQuestionId and by a reply's parentId, so both must use the same key.
     */
    public final LinkedHashMap<Long, ArrayList<ContractItem>> repliesByParent;
    public final boolean canModerate;
    public final int cornerRadius;

    public final ExpoProgramDetailsFragment host;

    public final ExpoDatabase callbacks;

    public QuestionListAdapter2(ExpoProgramDetailsFragment host, ArrayList<ContractItem> questions, LinkedHashMap<Long, ArrayList<ContractItem>> repliesByParent, boolean canModerate, int cornerRadius, ExpoDatabase callbacks) {
        this.questions = questions;
        this.repliesByParent = repliesByParent;
        this.canModerate = canModerate;
        this.cornerRadius = cornerRadius;
        this.callbacks = callbacks;
        this.host = host;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return questions.get(position).id;
    }

    /**
     * Two view types make recycling hand question rows and reply rows only views built from their
     * own layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the isReply test in getView, because convertView is reused only within one
        // type.
        return questions.get(position).parentId > 0 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContractItem contractItem = questions.get(position);
        boolean isReply = contractItem.parentId > 0;

        // A recycled view already has the layout for this row's type, so inflation happens only
        // when none is given.
        if (convertView == null) {
            if (isReply) {
                convertView = LayoutInflater.from(host.context).inflate(R.layout.grid_cell_program_question_reply, parent, false);
            }else{
                convertView = LayoutInflater.from(host.context).inflate(R.layout.grid_cell_program_question, parent, false);
            }
        }



        TextView questionTextView = convertView.findViewById(R.id.textView);
        TextView nameTextView = convertView.findViewById(R.id.nameTextView);
        TextView dateTextView = convertView.findViewById(R.id.dateTextView);
        Button replyButton = convertView.findViewById(R.id.replyButton);
        Button deleteButton = convertView.findViewById(R.id.deleteButton);


        // Delete shows for moderators, and for the author when their user id equals the host's
        // current user.
        deleteButton.setVisibility((canModerate || contractItem.userId == host.host.getCurrentUser() ) ? View.VISIBLE : View.GONE);
        // Reply shows only on top-level questions with a positive programQuestionId, and only for
        // moderators.
        replyButton.setVisibility(!isReply && canModerate && contractItem.programQuestionId > 0 ? View.VISIBLE : View.GONE);

        nameTextView.setText(contractItem.authorName);

        // Times are shown in Moscow time whatever the device zone, with created read as epoch
        // milliseconds.
        DateFormat sdf = new SimpleDateFormat("d.MM.yy HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
        String dateString = sdf.format(new Date(contractItem.created));
        dateTextView.setText(dateString);
        questionTextView.setText(contractItem.questionText);

        // Both gradient stops use one color, which gives a solid fill whose corners can be shaped.
        GradientDrawable layoutDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                host.context.getResources().getColor(R.color.programQuestionBackgroundColor),
                host.context.getResources().getColor(R.color.programQuestionBackgroundColor)});
        int topMargin = 0;
        ConstraintLayout constraintLayout = convertView.findViewById(R.id.parentConstraintLayout);
        // Set corners and padding depending on the position of the cell (first cell will have rounded corners etc.)
        if (repliesByParent.get(questions.get((int) position).programQuestionId) != null &&  repliesByParent.get(questions.get((int) position).programQuestionId).size() > 0) {
            // A question that has replies rounds only its top corners and gets 20 px of top
            // padding, opening the group.
            layoutDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
            topMargin = 20;
        } else if (isReply) {
            // Every reply's parentId must have an entry in repliesByParent. The reply is found
            // there with indexOf, which relies on ContractItem.equals.
            ContractItem parentQuestion = questions.get((int) position);
            int parentQuestionIndex = repliesByParent.get(parentQuestion.parentId).indexOf(parentQuestion);

            // Last item in replies:
            if (parentQuestionIndex == repliesByParent.get(parentQuestion.parentId).size()-1) {
                // Only the last reply rounds its bottom corners, closing the group. With replies
                // a, b, c, only c, at index 2 = size - 1, is rounded, and no reply gets top
                // padding.
                layoutDrawable.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            }
            else {
                layoutDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
            }
        } else {
            // A question without replies is rounded on all corners and padded like the start of a
            // group.
            layoutDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            topMargin = 20;
        }

        constraintLayout.setBackground(layoutDrawable);

        View constraintLayout1 = convertView.findViewById(R.id.containerConstraintLayout);

        constraintLayout1.setPadding(0,topMargin,0,0);

        // Listeners are set on every bind, replacing the ones left from the row this view showed
        // before.
        replyButton.setOnClickListener(new ActionClickListener3(this, 3, contractItem));
        deleteButton.setOnClickListener(new ClickActionHandler(this, contractItem, callbacks, 0));


        return convertView;
    }

}
