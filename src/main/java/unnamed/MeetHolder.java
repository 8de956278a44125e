package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.R;

/**
 * Swipe to delete on a list of meets (kind 0, host a MeetCardsListFragment) or on the notes,
 * photos and files of one meet (kind 1, host an ImageHostActivity). A swipe asks first: deleting
 * goes through DialogClickHandler (3 the meet, 4 the attachment), cancelling through
 * DialogClickListener (5, 7), which puts the swiped row back. The first row (the list's header,
 * the meet's details) is not swiped.
 */
public final class MeetHolder extends ItemTouchHelper.SimpleCallback {
    public final Object host;
    public final int kind;

    public MeetHolder(Object host, int kind) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() == 0 ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        Context context;
        Object item;
        if (this.kind == 0) {
            MeetCardsListFragment fragment = (MeetCardsListFragment) this.host;
            context = fragment.context;
            item = fragment.adapter.meets.get(position - 1);
        } else {
            ImageHostActivity fragment = (ImageHostActivity) this.host;
            context = fragment.context;
            item = fragment.adapter.getRow(position);
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.delete)
                .setCancelable(false)
                .setPositiveButton(R.string.delete, new DialogClickHandler(this, this.kind == 0 ? 3 : 4, item))
                .setNegativeButton(R.string.cancel, new DialogClickListener(this.kind == 0 ? 5 : 7, this))
                .show();
    }
}
