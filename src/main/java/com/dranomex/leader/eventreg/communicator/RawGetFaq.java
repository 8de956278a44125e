/*
 * Holds a FAQ list answer and turns each record into a HelpItem through toFaq.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.HelpItem;

public class RawGetFaq extends RawApiAnswer {

    public List<FaqRecordItem> RECORDITEMS;

    public int RECORDCOUNT;

    public static class FaqRecordItem {
        public int id;
        public String title;
        public long order;
        public int type_id;
        public String faq;
        public String app;
        public String title_en;
        public String faq_en;
        public int trash;
        public int published;

        public String title_lang3;
        public String faq_lang3;

        /**
         * A null timeStamp leaves ordering at -1. order is not carried over, and only exactly 1
         * counts as trashed or published.
         */
        public HelpItem toFaq(Integer timeStamp) {

            // title, faq and their _en and _lang3 variants are copied as they are, with no entity
            // or path fixing.
            HelpItem item = new HelpItem();
            item.ordering = -1;
            item.id = id;
            item.title = title;
            item.titleEn = title_en;
            item.faq = faq;
            item.faqEn = faq_en;

            item.titleLang3 = title_lang3;
            item.faqLang3 = faq_lang3;

            item.app = app;
            item.typeId = type_id;
            item.trashed = trash == 1;
            item.published = published == 1;

            if (timeStamp != null) {
                // The Integer is unboxed here. For example, toFaq(1700) gives ordering 1700,
                // whatever the record's own order value is.
                item.ordering = timeStamp;
            }

            return item;
        }
    }
}
