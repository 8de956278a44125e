/*
 * Reply model in which meet_ext_id defaults to -1 and file defaults to an empty string; the avatar
 * upload also uses it.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawAddMeetExt extends RawApiAnswer {
    public int meet_ext_id = -1;
    public String file = "";

}
