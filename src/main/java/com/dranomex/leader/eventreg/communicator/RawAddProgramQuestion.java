/*
 * Reply model carrying the new question's ID, which stays at -1 unless the reply supplies one.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawAddProgramQuestion extends RawApiAnswer {
    public long ID = -1;

}
