/*
 * Reply model for an exposition's image gallery. Each record becomes a RowImageItem through
 * toExpoGallery, and RECORDITEMS holds the raw records.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.RowImageItem;

public class RawExpoGallery extends RawApiAnswer {
    public List<ExpoGalleryRecordItem> RECORDITEMS;
    public int RECORDCOUNT;

    public static class ExpoGalleryRecordItem {
        public int id;
        public int exposition_id;
        public String url;
        public String title;
        public String title_en;
        public String title_lang3;
        public String group_name;
        public String modified;
        public String status;

        public ExpoGalleryRecordItem() {
        }

        /**
         * Only id and url reach the new RowImageItem; exposition_id, titles, group_name, modified
         * and status are not copied.
         */
        public RowImageItem toExpoGallery() {
            RowImageItem compGallery = new RowImageItem();
            compGallery.id = id;
            compGallery.url = url;
            return compGallery;
        }
    }
}
