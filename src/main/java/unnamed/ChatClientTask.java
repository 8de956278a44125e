package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dranomex.leader.eventreg.communicator.RawGetChatHistory;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

/**
 * Chat work on the ChatClient's executor. Kind 0 loads the messages newer than the newest stored
 * one from the chat host into ChatMsg and, when any came, tells the screens (NEW_CHAT_MSG and
 * UNREAD_MESSAGES_WAS_UPDATED). Without a chat host or token there is nothing to load.
 */
public final class ChatClientTask implements Runnable {
    public final ChatClient client;
    public final int kind;

    public ChatClientTask(ChatClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChatClient client = this.client;
        AppSettings2 settings = AppSettings2.getInstance(client.context);
        String chatHost = settings.chatApiHost != null ? settings.chatApiHost : settings.prefs.getString("chat_api_host", null);
        String token = settings.getChatToken();
        if (TextUtils.isEmpty(chatHost) || TextUtils.isEmpty(token)) {
            return;
        }
        SQLiteDatabase db = client.database.db;
        long start = 0L;
        Cursor cursor = db.rawQuery("SELECT MAX(id) FROM ChatMsg", null);
        if (cursor.moveToFirst()) {
            start = cursor.getLong(0);
        }
        cursor.close();
        RawGetChatHistory answer;
        try {
            DataSession session = DataSession.getInstance();
            session.attach(client.context);
            answer = session.fetchChatHistory(chatHost, token, start);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (answer.RECORDITEMS == null || answer.RECORDITEMS.isEmpty()) {
            return;
        }
        for (RawGetChatHistory.ChatMsgItem item : answer.RECORDITEMS) {
            ChatMessage message = item.toChatMsg();
            if (item.trash == 1) {
                db.delete("ChatMsg", "id = ?", new String[]{String.valueOf(item.id)});
            } else {
                // As in the sync, a message already stored is kept as it is.
                db.insertWithOnConflict("ChatMsg", null, ExpoDatabase.messageValues(message), SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
        ServiceDranomexApi.sendCommandBroadcast(client.context, "NEW_CHAT_MSG", 200, null);
        ServiceDranomexApi.sendCommandBroadcast(client.context, "UNREAD_MESSAGES_WAS_UPDATED", 200, null);
    }
}
