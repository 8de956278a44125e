package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranomex.leader.eventreg.MainActivity;

/**
 * A tap in the notifications list (kind 0, ChatMessagesFragment): a notification with an action
 * opens its target, a programme item or a meeting; date headers and plain notifications do
 * nothing.
 */
public final class ListItemClicker implements AdapterView.OnItemClickListener {
    public final ChatMessagesFragment fragment;
    public final int kind;
    public final MultiViewListAdapter adapter;

    public ListItemClicker(ChatMessagesFragment fragment, int kind, MultiViewListAdapter adapter) {
        this.fragment = fragment;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = this.adapter.getItem(position);
        if (!(item instanceof ChatMessage) || !(this.fragment.getActivity() instanceof MainActivity)) {
            return;
        }
        ChatMessage message = (ChatMessage) item;
        long target = message.gotoId != null ? message.gotoId : -1L;
        MainActivity activity = (MainActivity) this.fragment.getActivity();
        if ("OPEN_EXPO_PROGRAM".equals(message.action)) {
            activity.openExpoProgram(target);
        } else if ("OPEN_MATCHMAKING".equals(message.action)) {
            activity.onRegistrationSaved(target);
        }
    }
}
