/*
 * Reply model carrying the new meeting's MEET_ID, which stays at -1 until a value is parsed in.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawAddMeet extends RawApiAnswer {
    public long MEET_ID = -1;

}
