/*
 * Reply model for chat messages whose sent time arrives as a string. toChatMsg converts each
 * record into a ChatMessage and parses that string through NetworkUtils.parseDate.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.ChatMessage;
import unnamed.NetworkUtils;

public class RawGetChatMsg extends RawApiAnswer {
    public List<ChatMsgRecordItem> RECORDITEMS;

    public RawGetChatMsg() {
    }

    public static class ChatMsgRecordItem {
        public long id;
        public long exposition_id;
        public long fromuser;
        public long touser;
        public String message;
        /**
         * sent is text here, unlike the numeric sent in RawGetChatHistory.
         */
        public String sent;
        public long read;
        public long read_date;
        public int trash;
        public String lastname;
        public String firstname;
        public String secondname;
        public String company;
        public String post;
        public String avatar;
        public String action;
        public Integer goto_id;
        /**
         * published is copied into the ChatMessage; the history model has no such field.
         */
        public int published;

        public ChatMsgRecordItem() {
        }
        /**
         * Copies fields one-to-one except sent, which goes through NetworkUtils.parseDate; what a
         * malformed or null string yields depends on that method.
         */
        public ChatMessage toChatMsg() {
            ChatMessage chatMsg = new ChatMessage();
            chatMsg.id = id;
            chatMsg.expositionId = exposition_id;
            chatMsg.fromUser = fromuser;
            chatMsg.toUser = touser;
            chatMsg.message = message;
            chatMsg.sent = NetworkUtils.parseDate(this.sent);
            chatMsg.read = this.read;
            chatMsg.lastName = lastname;
            chatMsg.firstName = firstname;
            chatMsg.secondName = secondname;
            chatMsg.company = company;
            chatMsg.post = post;
            chatMsg.avatar = avatar;
            chatMsg.action = action;
            chatMsg.gotoId = goto_id;
            // The reply key here is read_date, while RawGetChatHistory reads readDate; both end up
            // in the same ChatMessage field.
            chatMsg.readDate = read_date;
            chatMsg.trash = trash;
            chatMsg.published = published;

            return chatMsg;
        }
    }
}
