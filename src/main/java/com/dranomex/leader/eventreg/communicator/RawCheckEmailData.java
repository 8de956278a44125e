/*
 * Reply model for an email check; its four flag and message strings start empty, like the base
 * fields, rather than null.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawCheckEmailData extends RawApiAnswer {

    public String data_exists;
    public String email_exists;
    public String email_valid;
    public String view_msg;

    public RawCheckEmailData() {
        data_exists = "";
        email_exists = "";
        email_valid = "";
        view_msg = "";
    }
}
