package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranomex.leader.eventreg.ChatActivity;
import com.dranomex.leader.eventreg.R;

/**
 * Long press on an own chat message: offers to delete it (DialogClickHandler mode 0 marks it
 * trashed for the upload and reloads the chat).
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final ChatMessageAdapter adapter;
    public final Object item;

    public LongClickListener(ChatMessageAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChatActivity activity = (ChatActivity) adapter.context;
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(R.string.delete)},
                        new DialogClickHandler(activity.chatFragment, 0, item))
                .show();
        return true;
    }
}
