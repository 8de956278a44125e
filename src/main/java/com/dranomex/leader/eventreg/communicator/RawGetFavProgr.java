/*
 * Holds favourite-program records, and each toFavProgr call returns a new FavoriteProgram.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.FavoriteProgram;
import unnamed.NetworkUtils;

public class RawGetFavProgr extends RawApiAnswer {

    /**
     * As in RawGetFavComp, the answer carries only the list and no RECORDCOUNT.
     */
    public List<FavProgrRecordItem> RECORDITEMS;

    public static class FavProgrRecordItem {
        public long id;
        public long user_id;
        public long program_id;
        public long trash;
        public String created;

        public FavoriteProgram toFavProgr(long expositionId) {
            FavoriteProgram fp = new FavoriteProgram();
            NetworkUtils.parseDate(created);
            return fp;
        }
    }
}
