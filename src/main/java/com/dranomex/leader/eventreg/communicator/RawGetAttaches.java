/*
 * Reply model for attachments; toAttach converts each record in RECORDITEMS into an Attach object.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.Attach;

public class RawGetAttaches extends RawApiAnswer {
    public List<AttachRecordItem> RECORDITEMS;

    public RawGetAttaches() {
    }

    public static class AttachRecordItem {
        public long id;
        public long item_id;
        public String link;
        public String filename;
        public int size_kb;
        public String title;
        public String title_en;
        public String title_lang3;
        public int hits;
        public String modified;
        public String status;

        public AttachRecordItem() {
        }

        /**
         * The id goes through the Attach constructor, and filename, link and the three titles are
         * copied. item_id, size_kb, hits, modified and status are not carried over.
         */
        public Attach toAttach() {
            Attach attach = new Attach(id);
            attach.filename = filename;
            attach.link = link;
            attach.title = title;
            attach.titleEn = title_en;
            attach.titleLang3 = title_lang3;
            return attach;
        }
    }
}
