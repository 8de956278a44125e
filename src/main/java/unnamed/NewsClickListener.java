package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

/**
 * Taps on a news row: kind 0 the row, which opens the news; kind 1 the more button and kind 2 the
 * text, which show the whole text or fold it back to four lines.
 */
public final class NewsClickListener implements View.OnClickListener {
    public final NewsViewHolder holder;
    public final int kind;

    public NewsClickListener(NewsViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.holder.callback.onItemClick(this.holder.getAdapterPosition());
            return;
        }
        TextView description = this.holder.descriptionTextView;
        TextView moreButton = (TextView) this.holder.itemView.findViewById(R.id.moreButton);
        boolean folded = description.getMaxLines() != Integer.MAX_VALUE;
        description.setMaxLines(folded ? Integer.MAX_VALUE : 4);
        moreButton.setText(folded ? R.string.collapse : R.string.expand);
    }
}
