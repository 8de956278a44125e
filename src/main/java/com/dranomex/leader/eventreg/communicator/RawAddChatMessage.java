/*
 * Reply to adding a chat message: chat_msg_id defaults to -1 and file defaults to an empty string.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawAddChatMessage extends RawApiAnswer {
    public int chat_msg_id = -1;
    public String file = "";

}
