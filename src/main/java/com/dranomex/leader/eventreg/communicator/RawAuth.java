/*
 * Reply model adding SID and EMAIL strings to the shared answer fields.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawAuth extends RawApiAnswer {

    public String SID;
    public String EMAIL;

    public RawAuth() {
    }

}
