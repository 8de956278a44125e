/*
 * Reply model for an exposition's broadcasts; toBroadcast converts each record in RECORDITEMS into
 * a RecordInfo.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.NetworkUtils;
import unnamed.RecordInfo;

public class RawGetBroadcasts extends RawApiAnswer {
    public List<BroadcastRecordItem> RECORDITEMS;

    /**
     * exposition_id, order and page_link are read from the reply but are not copied into the
     * RecordInfo.
     */
    public static class BroadcastRecordItem {
        public long id;
        public long exposition_id;
        public String name;
        public String name_en;
        public int order;
        public String link;
        public String link_en;
        public String dt_start;
        public String dt_end;
        public String page_link;
        public String name_lang3;
        public String link_lang3;

        public BroadcastRecordItem() {
        }

        /**
         * Each name and link goes into the field of its language.
         */
        public RecordInfo toBroadcast() {
            // The id is passed in through the RecordInfo constructor, and the other fields are
            // assigned afterwards.
            RecordInfo recordInfo = new RecordInfo(id);
            recordInfo.name = name;
            recordInfo.nameEn = name_en;
            recordInfo.nameLang3 = name_lang3;
            recordInfo.link = link;
            recordInfo.linkEn = link_en;
            recordInfo.linkLang3 = link_lang3;
            NetworkUtils.parseDate(dt_start);
            NetworkUtils.parseDate(dt_end);
            return recordInfo;
        }
    }
}
