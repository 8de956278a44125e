/*
 * Holds an item list answer whose records carry their own item and exposition ids, and turns each
 * record into an Item through toItem.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.Item;

public class RawGetItems extends RawApiAnswer {

    public List<ItemRecordItem> RECORDITEMS;


    /**
     * Unlike RawGetItem.ItemRecordItem, published and visible arrive as strings here, and
     * datecheck is part of the record.
     */
    public static class ItemRecordItem {
        public long item_id;
        public long expo_id;
        public String title;
        public String title_en;
        public String fulltext;
        public String fulltext_en;
        public String published;
        public String modified;
        public String visible;
        public String datecheck;
        public String alias;
        public long company_id;
        public int catid;
        public int trash;
        public String visit_item_id;
        public String STATUS;
        public String image;
        public int archive;

        public String title_lang3;
        public String fulltext_lang3;

        public Item toItem() {
            Item it = new Item(item_id);
            it.title = title;
            it.titleEn = title_en;
            it.fulltext = fulltext;
            it.fulltextEn = fulltext_en;

            // Only 1 marks the item as trashed.
            it.trash = trash == 1;
            it.image = image;
            it.expoId = expo_id;
            it.companyId = company_id;
            // dateCheck comes from the record's datecheck string through setDateCheck, whereas
            // RawGetItem uses the current time.
            it.setDateCheck(datecheck);

            it.titleLang3 = title_lang3;
            it.fulltextLang3 = fulltext_lang3;

            // prepare() is called after all fields are assigned.
            it.prepare();
            return it;
        }
    }
}
