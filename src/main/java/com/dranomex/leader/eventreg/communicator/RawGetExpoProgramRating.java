/*
 * Holds a list answer that pairs a program_id with an integer rating.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

public class RawGetExpoProgramRating extends RawApiAnswer {

    public List<ExpoProgramRatingRecordItem> RECORDITEMS;

    public int RECORDCOUNT;

    public static class ExpoProgramRatingRecordItem {
        public long program_id;
        public int rating;
    }
}
