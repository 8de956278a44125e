/*
 * A ListView adapter that serves one of three lists chosen by viewType. Type 0 shows score history
 * from an ArrayList of PointRecord owned by a ScoreFragment. Type 1 numbers the names in the
 * ResultsFragment's records list and uses data as AppSettings2 to pick localized text. Any other
 * type shows a chat feed in which String entries are date headers and ChatMessage entries are
 * messages. The owner and data must match the chosen type, or the casts fail. Binding a chat
 * message also cancels its system notification.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.Locale;
import androidx.fragment.app.Fragment;

public final class MultiViewListAdapter extends BaseAdapter {
    /**
     * The type depends on viewType: an ArrayList for types 0 and other values, and AppSettings2
     * for type 1.
     */
    public final Object data;
    public final int viewType;

    public final Fragment owner;

    public MultiViewListAdapter(Fragment owner, Object data, int viewType) {
        this.viewType = viewType;
        this.data = data;
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        switch (viewType) {
            case 0:
                return ((ArrayList) data).size();
            case 1:
                // Type 1 counts the fragment's records, not data, because data holds settings
                // there.
                return ((ResultsFragment) owner).records.size();
            default:
                return ((ArrayList) data).size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (viewType) {
            case 0:
                return ((ArrayList) data).get(position);
            case 1:
                return ((ResultsFragment) owner).records.get(position);
            default:
                return ((ArrayList) data).get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (viewType) {
            case 0:
                return position;
            case 1:
                // The record's timestamp serves as its row id.
                return ((RecordInfo) ((ResultsFragment) owner).records.get(position)).timestamp;
            default:
                Object obj = ((ArrayList) data).get(position);
                // Date headers use their string hash and messages use rowId; any other entry gets
                // -1.
                if (obj instanceof String) {
                    return obj.hashCode();
                } else if (obj instanceof ChatMessage) {
                    return ((ChatMessage) obj).rowId;
                }
                return -1;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        switch (viewType) {
            case 0:
                ScoreFragment expositionAdditionalInfoFragment = (ScoreFragment) owner;
                // An old row view is reused when one is passed in, since every score row has the
                // same layout.
                if (convertView == null) {
                    view = LayoutInflater.from(expositionAdditionalInfoFragment.context).inflate(R.layout.cell_history_item_score, parent, false);
                } else {
                    view = convertView;
                }
                PointRecord pointRecord  = (PointRecord) ((ArrayList)  data).get(position);
                TextView textViewDate = (TextView) view.findViewById(R.id.dateTextView);
                TextView textViewTitle = (TextView) view.findViewById(R.id.titleTextView);
                TextView textViewScores = (TextView) view.findViewById(R.id.scoresTextView);

                // The creation time is shown as the date on one line and the time on the next.
                textViewDate.setText(NetworkUtils.format(NetworkUtils.toDate(pointRecord.created), "dd.MM.yyyy\nHH:mm"));
                textViewTitle.setText(pointRecord.description);


                // Word form chosen by the last digit of the score
                String s;
                String res;
                // The last digit decides: 21 takes form 1, 3 takes form 2, 7 takes form 0,
                // but 11 to 14 take form 0. A negative score gives a negative remainder and takes
                // form 2.
                switch (pointRecord.points % 100 / 10 == 1 ? 0 : pointRecord.points % 10) {
                    case 0:
                        res = expositionAdditionalInfoFragment.scoreWordForms[0];
                        break;
                    case 1:
                        res = expositionAdditionalInfoFragment.scoreWordForms[1];
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        res = expositionAdditionalInfoFragment.scoreWordForms[0];
                        break;
                    default:
                        res = expositionAdditionalInfoFragment.scoreWordForms[2];
                        break;
                }
                s = res;
                // For example, 21 points shows "21 " followed by form 1.
                textViewScores.setText(pointRecord.points + " " + s);
                return view;
            case 1:
                if (convertView == null) {
                    // A platform one-line layout; its text view is android.R.id.text1.
                    view = LayoutInflater.from(((ResultsFragment) owner).context).inflate(android.R.layout.simple_list_item_1, parent, false);
                } else {
                    view = convertView;
                }

                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                RecordInfo item = (RecordInfo) getItem(position);
                // Numbering is 1-based, so position 0 shows "1. ". The %s conversion calls
                // toString on the Spanned result, so only its text, not its styling, reaches the
                // view.
                textView.setText(String.format(Locale.US, "%d. %s", position + 1,
                        Html.fromHtml(((AppSettings2) data).pickLocalizedText(item.name, item.nameEn, item.nameLang3))));

                return view;
            default:
                ChatMessagesFragment chatMessagesFragment = (ChatMessagesFragment) owner;
                ArrayList<Object> messages = (ArrayList<Object>) data;
                Object message = messages.get(position);

                if (message instanceof String) {
                    // A header row is always freshly inflated and never reuses convertView,
                    // because its layout differs from a message row.
                    view = LayoutInflater.from(chatMessagesFragment.context).inflate(R.layout.grid_cell_chat_msg_date_header, parent, false);
                    ((TextView)view.findViewById(R.id.dateTextView)).setText((String) message);
                } else {
                    // A recycled view is reused only if it is a message row. A recycled date
                    // header has no textViewTop, so it forces a new inflate.
                    if (convertView == null || convertView.findViewById(R.id.textViewTop) == null) {
                        view = LayoutInflater.from(chatMessagesFragment.context).inflate(R.layout.notification_item, parent, false);
                    } else {
                        view = convertView;
                    }

                    ChatMessage chatMessage = (ChatMessage) messages.get(position);
                    // Dismiss the system notification shown for this message
                    int notificationId = Long.valueOf(chatMessage.id).intValue() + 7580758;
                    ((NotificationManager) chatMessagesFragment.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);

                    // This uses minute resolution and switches to an absolute date after three
                    // days.
                    CharSequence dateString = DateUtils.getRelativeDateTimeString(chatMessagesFragment.context, chatMessage.sent, DateUtils.MINUTE_IN_MILLIS, DateUtils.DAY_IN_MILLIS * 3, 0);

                    // Last, first and second names are joined in that order by single spaces, and
                    // empty parts are skipped. For example, last name "A", an empty first name and
                    // second name "C" give "A C". The length checks prevent a leading space.
                    StringBuilder topTextBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(chatMessage.lastName)) {
                        if (topTextBuilder.length() > 0) {
                            topTextBuilder.append(" ");
                        }
                        topTextBuilder.append(chatMessage.lastName);
                    }
                    if (!TextUtils.isEmpty(chatMessage.firstName)) {
                        if (topTextBuilder.length() > 0) {
                            topTextBuilder.append(" ");
                        }
                        topTextBuilder.append(chatMessage.firstName);
                    }
                    if (!TextUtils.isEmpty(chatMessage.secondName)) {
                        if (topTextBuilder.length() > 0) {
                            topTextBuilder.append(" ");
                        }
                        topTextBuilder.append(chatMessage.secondName);
                    }
                    ((TextView) view.findViewById(R.id.textViewTop)).setText(topTextBuilder.toString());
                    ((TextView) view.findViewById(R.id.textViewCenter)).setText(Html.fromHtml(chatMessage.message));
                    ((TextView) view.findViewById(R.id.textViewBottom)).setText(dateString);

                    TextView actionTextView = (TextView) view.findViewById(R.id.actionTextView);
                    // A readDate above 0 counts as read, which hides the unread marker. The
                    // visibility is set on every bind so a reused view does not keep an old state.
                    boolean isRead = chatMessage.readDate > 0;
                    String actionText = null;
                    view.findViewById(R.id.readStatusView).setVisibility(isRead ? View.GONE : View.VISIBLE);
                    if (!TextUtils.isEmpty(chatMessage.action)) {
                        // Only two action values map to texts. Any other non-empty action leaves
                        // actionText null, so the view is shown with empty text.
                        switch (chatMessage.action) {
                            case "OPEN_EXPO_PROGRAM":
                                actionText = chatMessagesFragment.context.getResources().getString(R.string.notification_open_program);
                                break;
                            case "OPEN_MATCHMAKING":
                                actionText = chatMessagesFragment.context.getResources().getString(R.string.notification_open_matchmaking);
                                break;
                        }
                        actionTextView.setText(actionText);
                        actionTextView.setVisibility(View.VISIBLE);
                    } else {
                        actionTextView.setVisibility(View.GONE);
                    }
                }
        // This return serves both date headers and messages; types 0 and 1 return earlier.
        return view;
        }
    }
}
