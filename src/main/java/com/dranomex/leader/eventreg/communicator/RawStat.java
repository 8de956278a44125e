/*
 * Keeps one statistics entry as five final strings: a view, an action, a date-time text and two
 * view ids, all set once by the constructor.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawStat {

    final String view;
    final String action;
    final String dt;
    final String view_id;
    final String view_id2;

    public RawStat (String view, String action, String dt, String view_id, String view_id2) {
        this.view = view;
        this.action = action;
        this.dt = dt;
        this.view_id = view_id;
        this.view_id2 = view_id2;
    }
}
