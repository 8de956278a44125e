/*
 * Holds a list answer of tour place-count records; unlike the program version, each record also
 * carries an id.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

public class RawGetExpoToursPlaceCount extends RawApiAnswer {

    public List<RawGetExpoToursPlaceCountItem> RECORDITEMS;

    public int RECORDCOUNT;

    /**
     * Every field defaults to -1 until it is assigned.
     */
    public static class RawGetExpoToursPlaceCountItem {
        public int id = -1;
        public int type_id = -1;
        public int trash = -1;
        public int published = -1;
        public int places = -1;
        public int places_confirm = -1;
        public int user_confirm = -1;
    }
}
