package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChatListFragment;
import unnamed.ChatMessage;

// The event's support chat: a sent message reaches the stand-in under the event and is still in
// the chat after the next sync.
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aSentMessageReachesTheServerUnderTheEventAndStaysAfterASync() throws Exception {
        // The event's screen keeps the event's chat host; its support entry opens the chat.
        MainActivity main = standIn.main();
        main.openChatOrSupport();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, standIn.nextStarted(ChatActivity.class)).setup().get();
        StandIn.idle();
        ChatListFragment messages = chat.chatFragment;

        messages.messageEditText.setText("Where is hall B?");
        chat.findViewById(R.id.sendButton).performClick();
        standIn.runStartedServices();

        int onServer = 0;
        for (Map<String, Object> sent : standIn.records("CHATMSG")) {
            if ("Where is hall B?".equals(sent.get("message")) && Long.valueOf(1001).equals(sent.get("exposition_id"))) onServer++;
        }
        assertEquals(1, onServer);
        standIn.sync("SYNC_DATA_NO_TIMEOUT");
        messages.reloadMessages();
        int shown = 0;
        for (Object item : messages.adapter.items) {
            if (item instanceof ChatMessage && "Where is hall B?".equals(((ChatMessage) item).message)) shown++;
        }
        assertEquals(1, shown);
    }
}
