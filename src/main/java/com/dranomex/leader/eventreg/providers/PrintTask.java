package com.dranomex.leader.eventreg.providers;

/**
 * One badge to print: a row of PrintTasks, which stays there until the printer reports the badge
 * printed. The fields name the columns they are stored in where those differ.
 */
public class PrintTask {
    /** _id; null or 0 until the task is stored, which then assigns it. */
    public Integer id;
    /** cartKey12: the visitor's badge code, as scanned or with "-" and the event id. */
    public String code;
    public String fullName;
    public String company;
    public String firstName;
    public String secondName;
    public String lastName;
    /** visitorStatus: the name of the visitor's status. */
    public String statusName;
    /** A badge printed for a registration is not written to the print journal. */
    public boolean isRegistrationPrint;
    public Long expoId;
    public Long visitorId;
    /** visitorStatusId */
    public Integer statusId;
    /** badgePayload: the visitor as JSON, which the badge template is filled from. */
    public String printData;
}
