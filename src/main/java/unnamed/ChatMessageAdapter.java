/*
 * Shows the chat messages to or from userId for one expoId as a RecyclerView list. loadMessages
 * reads the last five days from the local ChatMsg table, optionally filtered by search text, and
 * rebuilds items as date headers, an optional 'first' card and messages. It also records unread
 * messages from user -100 in ChatMsgRead and then starts the API service with an UPLOAD_DATA
 * command. getItemViewType sorts each item into one of four row types, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it in.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import androidx.core.content.res.ResourcesCompat;

public final class ChatMessageAdapter extends RecyclerAdapter {
    public Context context;

    /**
     * Holds String rows (date headers and the 'first' marker) and ChatMessage rows in display
     * order. loadMessages clears and refills it in place.
     */
    public ArrayList items;

    public long expoId;
    public long userId;
    /**
     * A message whose fromUser equals this value is shown as outgoing.
     */
    public long selfId;

    public ExpoDatabase dbHelper;
    public ExpositionDao2 chatReadStore;
    public SimpleDateFormat timeFormatter;
    public SimpleDateFormat dateFormatter;
    public String whatsappLink;
    public String telegramLink;
    public CallbackDispatcher2 loader;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Any item that is neither a String nor a ChatMessage from selfId is treated as incoming.
        Object obj = items.get(i);
        if (obj instanceof String) {
            String str = (String) obj;
            if (str.equalsIgnoreCase("first")) {
                return 3;// first-message card
            }
            return 2;// date header
        } else if (obj instanceof ChatMessage && ((ChatMessage) obj).fromUser == selfId) {
            return 0;// outgoing
        } else {
            return 1;// incoming
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holderBase, int i) {
        ChatMessageViewHolder holder = (ChatMessageViewHolder) holderBase;
        ArrayList list = items;
        Context context = this.context;
        // Any exception while binding is printed and swallowed, so a failing row stays partly
        // bound instead of stopping the list.
        try {
            int position = i;
            View whatsappButton = holder.whatsappButton;
            View telegramButton = holder.telegramButton;
            TextView dateText = holder.dateText;
            Object item = list.get(position);
            if (getItemViewType(position) == 2) {
                dateText.setText((String) item);
            } else if (getItemViewType(position) == 3) {
                // 0 and 8 are View.VISIBLE and View.GONE, so a button shows only when its link is
                // non-empty.
                telegramButton.setVisibility(!TextUtils.isEmpty(this.telegramLink) ? 0 : 8);

                whatsappButton.setVisibility(!TextUtils.isEmpty(this.whatsappLink) ? 0 : 8);
                telegramButton.setOnClickListener(new UrlClickListener(this, 0));
                whatsappButton.setOnClickListener(new UrlClickListener(this, 1));
            } else {
                holder.messageText.setText(((ChatMessage) item).message);
                // Message rows show only the send time; the date itself comes from the header
                // rows.
                dateText.setText(this.timeFormatter.format(Long.valueOf(((ChatMessage) list.get(position)).sent)));
                holder.authorText.setVisibility(View.GONE);
                if (getItemViewType(position) == 0) {
                    View view13 = holder.itemView;

                    view13.setOnLongClickListener(new LongClickListener(this, item));
                    // The status icon is checked in order: read once readDate is positive,
                    // otherwise sent once id is positive, otherwise a clock for a message without
                    // a positive id.
                    int longClickListener = ((ChatMessage) item).readDate > 0L ? R.drawable.chat_check_all_read :
                            ((ChatMessage) item).id > 0L ? R.drawable.chat_check_all :
                                    R.drawable.chat_clock_outline;

                    ImageView imageView = holder.statusImage;

                    Resources resources = context.getResources();
                    ThreadLocal i2 = ThreadLocalHolder.threadLocal;

                    imageView.setImageDrawable(ResourcesCompat.getDrawable(resources, longClickListener, null));
                } else {
                    View view14 = holder.itemView;
                    view14.setOnLongClickListener(null);

                    // The incoming avatar is always the same bundled drawable. It is loaded
                    // through Glide to apply the circle crop, with a placeholder shown while
                    // loading.
                    RequestManager glideBuilder = Glide.with(context);

                    Resources resources = context.getResources();
                    ThreadLocal i3 = ThreadLocalHolder.threadLocal;

                    Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.chat_tp, null);

                    CircleCrop transform = new CircleCrop();

                    MultiTransformation requestBuilder = new MultiTransformation(transform);

                    glideBuilder.load(drawable).placeholder(R.drawable.no_image_24_circle).diskCacheStrategy(DiskCacheStrategy.DATA).transform(requestBuilder).into(holder.avatarImage);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view2;
        // View type 0 and any unknown type use the outgoing layout.
        if (viewType == 1) {
            view2 = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_chat_msg_incoming, viewGroup, false);
        } else if (viewType == 3) {
            view2 = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_chat_msg_first, viewGroup, false);
        } else if (viewType == 2) {
            view2 = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_chat_msg_date_header, viewGroup, false);
        } else {
            view2 = LayoutInflaterHelper.inflate(viewGroup, R.layout.grid_cell_chat_msg_outgoing, viewGroup, false);
        }
        ChatMessageViewHolder holder = new ChatMessageViewHolder(view2);
        // Every lookup runs for every layout, so an id that a layout lacks leaves that field null.
        holder.dateText = (TextView) view2.findViewById(R.id.dateTextView);
        holder.messageText = (TextView) view2.findViewById(R.id.messageTextView);
        holder.authorText = (TextView) view2.findViewById(R.id.authorTextView);
        holder.avatarImage = (ImageView) view2.findViewById(R.id.avatarImageView);
        CardView cardView = (CardView) view2.findViewById(R.id.card_view);
        holder.telegramButton = (MaterialButton) view2.findViewById(R.id.telegramButton);
        holder.whatsappButton = (MaterialButton) view2.findViewById(R.id.whatsappButton);
        holder.statusImage = (ImageView) view2.findViewById(R.id.statusImageView);
        return holder;
    }

    /**
     * Rebuilds items from the database for the current expoId and userId. s is optional search
     * text, and a null or empty s lists every message in range.
     */
    public final void loadMessages(String s) {
        ArrayList<ChatMessage> list4;
        Context context = this.context;
        SimpleDateFormat dateFormatter = this.dateFormatter;
        ArrayList items = this.items;
        ExpoDatabase expoDatabase = this.dbHelper;
        long expoId = this.expoId;
        long userId = this.userId;
        expoDatabase.getClass();
        // The cutoff is five days back: 432,000,000 ms / 86,400,000 ms per day = 5.
        long time = new Date().getTime() - 432000000;
        if (!TextUtils.isEmpty(s)) {
            // The search matches case-insensitively by upper-casing both sides and wrapping s in %
            // for a substring LIKE. Results come oldest first.
            Cursor query = expoDatabase.db.query("ChatMsg", null, "expoId = ? AND sent >= ?  AND (toUser =?  OR fromUser =? ) AND UPPER(message) LIKE ?", new String[]{String.valueOf(expoId), String.valueOf(time), String.valueOf(userId), String.valueOf(userId), "%" + s.toUpperCase() + "%"}, null, null, "sent ASC");
            list4 = new ArrayList();
            if (query.moveToFirst()) {
                do {
                    list4.add(ExpoDatabase.readMessage(query));
                } while (query.moveToNext());
            }
            query.close();
        } else {
            Cursor query2 = expoDatabase.db.query("ChatMsg", null, "expoId = ?  AND sent >= ? AND (toUser =?  OR fromUser =? )", new String[]{String.valueOf(expoId), String.valueOf(time), String.valueOf(userId), String.valueOf(userId)}, null, null, "sent ASC");
            list4 = new ArrayList();
            if (query2.moveToFirst()) {
                do {
                    list4.add(ExpoDatabase.readMessage(query2));
                } while (query2.moveToNext());
            }
            query2.close();
        }
        this.items.clear();
        HashSet hashSet = new HashSet();
        // An empty chat with no search still shows today's header and the 'first' card, while an
        // empty search result shows nothing.
        if (list4.size() == 0 && TextUtils.isEmpty(s)) {
            this.items.add(dateFormatter.format(new Date()));
            this.items.add("first");
        }
        HashMap hashMap = new HashMap();
        Iterator it = list4.iterator();
        while (it.hasNext()) {
            ChatMessage chatMessage = (ChatMessage) it.next();
            // Collects ids of messages from user -100 that have a positive id and are not fully
            // read. The ids are keyed by sender and joined with commas, so ids 5 then 7 give
            // '5,7'.
            if (chatMessage.id > 0 && chatMessage.fromUser == -100 && (chatMessage.read == 0 || chatMessage.readDate == 0)) {
                String valueOf = String.valueOf(chatMessage.fromUser);
                String str2 = (String) hashMap.get(valueOf);
                hashMap.put(valueOf, LayoutInflaterHelper.newBuilder(TextUtils.isEmpty(str2) ? "" : str2 + ",").append(chatMessage.id).toString());
            }
            String format = dateFormatter.format(Long.valueOf(chatMessage.sent));
            // A header is added only for the first message of each formatted date, which relies on
            // the ascending sort.
            if (!hashSet.contains(format)) {
                this.items.add(format);
                hashSet.add(format);
            }
            // Size 1 means only the first header is in place, so when not searching the 'first'
            // card lands between that header and the first message.
            if (this.items.size() == 1 && TextUtils.isEmpty(s)) {
                this.items.add("first");
            }
            this.items.add(chatMessage);
            if (chatMessage.fromUser == -100) {
                this.items.size();
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            // Writes one ChatMsgRead row per sender with its comma list of ids. Because of the
            // filter above, the only possible sender is -100.
            ExpositionDao2 expositionDao2 = this.chatReadStore;
            String access$1000 = (String) entry.getValue();
            long j = Long.parseLong((String) entry.getKey());
            expositionDao2.getClass();
            ContentValues contentValues = new ContentValues();
            contentValues.put("ids", access$1000);
            contentValues.put("user_id", Long.valueOf(j));
            // A row clashing on a unique key is replaced.
            expositionDao2.database.insertWithOnConflict("ChatMsgRead", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
        // The upload service is started only when unread ids were recorded.
        if (!hashMap.isEmpty()) {
            context.startService(new Intent(context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
        }
        // A full refresh is used because the whole list was rebuilt.
        notifyDataSetChanged();
    }
}
