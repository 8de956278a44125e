/*
 * Holds favourite-company records and turns each one into a FavoriteCompany that carries only the
 * company and exposition ids.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.FavoriteCompany;
import unnamed.NetworkUtils;

public class RawGetFavComp extends RawApiAnswer {

    /**
     * This answer has no RECORDCOUNT field, only the list.
     */
    public List<FavCompRecordItem> RECORDITEMS;

    public static class FavCompRecordItem {
        public long id;
        public long user_id;
        public long company_id;
        public long exposition_id;
        public long trash;
        public String created;

        /**
         * Only company_id and exposition_id are copied, into companyId and expoId.
         */
        public FavoriteCompany toFavComp() {
            FavoriteCompany fc = new FavoriteCompany();
            fc.companyId = company_id;
            fc.expoId = exposition_id;
            NetworkUtils.parseDate(created);
            return fc;
        }
    }
}
