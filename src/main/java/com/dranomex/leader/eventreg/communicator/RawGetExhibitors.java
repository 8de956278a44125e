/*
 * Holds an exhibitor list answer and maps each record onto a PageSchemeInfo.
 */
package com.dranomex.leader.eventreg.communicator;

import android.text.TextUtils;

import java.util.List;

import unnamed.PageSchemeInfo;

public class RawGetExhibitors extends RawApiAnswer {

    public List<GetExhibitorsRecordItem> RECORDITEMS;

    public int RECORDCOUNT;

    public static class GetExhibitorsRecordItem {
        public long id;
        public long exposition_id;
        public String space_number;
        public String link_company_ids;
        public int order_level;
        public String scheme_pos;

        /**
         * The field names do not line up: exposition_id becomes version, scheme_pos becomes json
         * and link_company_ids becomes label, and order_level is not copied.
         */
        public PageSchemeInfo toExhibitor() {
            PageSchemeInfo info = new PageSchemeInfo();
            info.id = id;
            // Null or empty space_number is copied unchanged. Otherwise each &quot; becomes a
            // plain double quote.
            if (!TextUtils.isEmpty(this.space_number)) {
                info.name = this.space_number.replaceAll("&quot;", "\"");
            } else {
                info.name = this.space_number;
            }
            info.version = exposition_id;
            info.json = scheme_pos;
            info.label = link_company_ids;
            return info;
        }
    }
}
