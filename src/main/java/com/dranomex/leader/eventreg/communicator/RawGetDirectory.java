/*
 * Holds a directory list answer and maps each entry to a ChipGroupItem through toDirectory.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.ChipGroupItem;

public class RawGetDirectory extends RawApiAnswer {

    public List<DirectoryItem> RECORDITEMS;

    public int RECORDCOUNT;

    public static class DirectoryItem {
        public long id;
        public long pid;
        public String alias;
        public int order;
        public int published;
        public int trash;

        public String title_ru;
        public String title_en;
        public String title_lang3;

        /**
         * Only title_ru is used as the title: it is passed to the constructor and set again. trash
         * and published become true only when they are exactly 1.
         */
        public ChipGroupItem toDirectory() {
            ChipGroupItem dir = new ChipGroupItem(id, pid, alias, title_ru);
            dir.title = title_ru;
            dir.trash = trash == 1;
            dir.published = published == 1;
            dir.ordering = order;
            return dir;
        }

    }
}
