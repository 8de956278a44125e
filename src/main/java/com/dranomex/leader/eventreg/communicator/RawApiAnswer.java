/*
 * Base reply model holding the RES, MESSAGE, ERR_CODE and TIME strings; the constructor sets each
 * to empty rather than null.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawApiAnswer {
    public String RES;
    public String MESSAGE;
    public String ERR_CODE;
    public String TIME;

    public RawApiAnswer() {
        RES = "";
        MESSAGE = "";
        ERR_CODE = "";
        TIME = "";
    }
}
