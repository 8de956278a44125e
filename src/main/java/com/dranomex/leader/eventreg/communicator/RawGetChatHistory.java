/*
 * Chat-history reply model in which each message record is copied field by field into a
 * ChatMessage by toChatMsg.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.ChatMessage;

public class RawGetChatHistory extends RawApiAnswer {
    public List<ChatMsgItem> RECORDITEMS;

    public static class ChatMsgItem {
        public long id;
        public long exposition_id;
        public long fromuser;
        public long touser;
        public String message;
        /**
         * sent arrives here as a number and is copied as it is, unlike RawGetChatMsg, which parses
         * a sent string.
         */
        public long sent;
        public long read;
        public long readDate;
        public int trash;
        public String lastname;
        public String firstname;
        public String secondname;
        public String company;
        public String post;
        public String avatar;
        public String action;
        public Integer goto_id;

        public ChatMsgItem() {
        }

        /**
         * Every field is copied one-to-one, with snake_case names mapped to camelCase, for example
         * goto_id to gotoId. goto_id is an Integer, so it may be null when the reply leaves it
         * out.
         */
        public ChatMessage toChatMsg() {
            ChatMessage chatMsg = new ChatMessage();
            chatMsg.id = id;
            chatMsg.expositionId = exposition_id;
            chatMsg.fromUser = fromuser;
            chatMsg.toUser = touser;
            chatMsg.message = message;
            chatMsg.sent = sent;
            chatMsg.read = read;
            chatMsg.readDate = readDate;
            chatMsg.trash = trash;
            chatMsg.lastName = lastname;
            chatMsg.firstName = firstname;
            chatMsg.secondName = secondname;
            chatMsg.company = company;
            chatMsg.post = post;
            chatMsg.avatar = avatar;
            chatMsg.action = action;
            chatMsg.gotoId = goto_id;

            return chatMsg;
        }
    }
}
