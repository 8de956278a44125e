/*
 * Reply model carrying a token string, which starts empty rather than null.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawGetChatToken extends RawApiAnswer {
    public String token;

    public RawGetChatToken() {
        token = "";
    }
}
