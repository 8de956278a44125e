/*
 * Shows one chat and sends new messages. onViewCreated reads the arguments, opens the database and
 * fills ChatMessageAdapter with the user ids, date formatters and the event's support links before
 * loading the rows; reloadMessages returns early until then. sendMessage writes the message
 * straight into ChatMsg, starts the upload service and reloads, so the new row appears before the
 * server has it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The chat of ChatActivity: the messages between the user and "user_id" (the organisers, -100)
 * in the exposition "expo_id", and a field to write a new one. A written message is stored with
 * to_upload set and sent by UPLOAD_DATA.
 */
public class ChatListFragment extends BaseFragment2 {
    public Context context;
    public ExpoDatabase database;
    public ChatMessageAdapter adapter;
    public RecyclerView recyclerView;
    public EditText messageEditText;
    /**
     * Used when the arguments are missing or lack the key: no exposition (-1) and the organisers
     * (-100).
     */
    public long expoId = -1;
    public long userId = -100;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        messageEditText = (EditText) view.findViewById(R.id.messageEditText);
        view.findViewById(R.id.sendButton).setOnClickListener(v -> sendMessage());
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = this.arguments;
        if (args != null) {
            expoId = args.getLong("expo_id", -1);
            userId = args.getLong("user_id", -100);
        }
        // The helper is looked up by the database name in AppSettings; this one SQLiteDatabase
        // backs both ExpoDatabase and the read-state DAO below.
        SQLiteDatabase db = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName()).database;
        database = new ExpoDatabase(db);

        adapter = new ChatMessageAdapter();
        adapter.context = context;
        adapter.items = new ArrayList();
        adapter.expoId = expoId;
        adapter.userId = userId;
        adapter.selfId = AppSettings.instance.userId;
        adapter.dbHelper = database;
        adapter.chatReadStore = new ExpositionDao2(db, 5);
        // Both formatters use the app's language, so a date such as 5 March shows its month name
        // in that language; times are on the 24-hour clock.
        Locale locale = new Locale(AppSettings2.getLanguageCode(context));
        adapter.timeFormatter = new SimpleDateFormat("HH:mm", locale);
        adapter.dateFormatter = new SimpleDateFormat("dd MMMM", locale);
        // The messenger buttons of the first-message card open the event's support chats.
        EventConfig exposition = new ExpositionDao2(db, AppSettings2.getInstance(context).getLanguage2(), 5).getExposition(expoId);
        ArrayList supportItems = exposition != null ? exposition.getSupportItems(context) : null;
        if (supportItems != null) {
            for (Object entry : supportItems) {
                SupportItem item = (SupportItem) entry;
                // Type 1 goes to WhatsApp and any other type to Telegram; with several entries of
                // one kind the last one wins.
                if (LayoutInflaterHelper.parseType(item.type) == 1) {
                    adapter.whatsappLink = item.link;
                } else {
                    adapter.telegramLink = item.link;
                }
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpacingDecoration(0, this));
        recyclerView.setAdapter(adapter);
        reloadMessages();
        // The screen name and object id are set only after the list is built and loaded.
        screenName = "CHAT";
        screenObjectId = expoId;
    }

    /** Reloads the messages from the database and scrolls to the newest one. */
    public final void reloadMessages() {
        // Before onViewCreated builds the adapter there is nothing to reload.
        if (adapter == null) {
            return;
        }
        adapter.loadMessages(null);
        // With no messages the last index would be -1, so scrolling is skipped.
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** Stores the typed text as a message to upload, starts the upload and shows it. */
    public final void sendMessage() {
        // Trimming first means a field of only spaces sends nothing.
        String text = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatMessage message = new ChatMessage();
        message.expositionId = expoId;
        message.fromUser = AppSettings.instance.userId;
        message.toUser = userId;
        message.message = text;
        // sent is in epoch milliseconds.
        message.sent = new Date().getTime();
        message.toUpload = true;
        // The row is stored before the service starts so UPLOAD_DATA finds it flagged toUpload,
        // and before the reload so the list already shows it.
        database.db.insert("ChatMsg", null, ExpoDatabase.messageValues(message));
        messageEditText.setText("");
        context.startService(new Intent(context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
        reloadMessages();
    }
}
