/*
 * Reply model adding MMID for the new appointment, which stays at -1 when the reply omits it.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawAddAppointment extends RawApiAnswer {
    public long MMID = -1;
}
