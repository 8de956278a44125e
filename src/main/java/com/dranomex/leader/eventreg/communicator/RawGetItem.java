/*
 * Holds an item list answer and turns each record into an Item. The exposition id is not part of
 * the record and comes from the caller.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.Date;
import java.util.List;

import unnamed.Item;

public class RawGetItem extends RawApiAnswer {

    public List<ItemRecordItem> RECORDITEMS;

    public static class ItemRecordItem {
        public long id;
        public int catid;
        public String title;
        public String title_en;
        public String fulltext;
        public String fulltext_en;
        public String introtext;
        public String introtext_en;
        public int published;
        public String modified;
        public int visible;
        public String alias;
        public long company_id;
        public int trash;
        public int hits;
        public int rating;
        public String image;

        public String title_lang3;
        public String fulltext_lang3;
        public String introtext_lang3;

        /**
         * Copies the title and full text in each language, trash (true only for 1), image and
         * company. The introtext fields are not copied.
         */
        public Item toItem(long expoId) {
            Item it = new Item(id);
            it.title = title;
            it.titleEn = title_en;
            it.fulltext = fulltext;
            it.fulltextEn = fulltext_en;
            it.trash = trash == 1;
            it.image = image;
            it.expoId = expoId;
            it.companyId = company_id;
            // dateCheck is the moment of conversion, not a value from the record.
            it.dateCheck = new Date();
            it.fulltextLang3 = fulltext_lang3;
            it.titleLang3 = title_lang3;

            // prepare() runs after every field is set.
            it.prepare();

            return it;
        }
    }
}
