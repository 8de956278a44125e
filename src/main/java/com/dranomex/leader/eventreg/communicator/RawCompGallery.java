/*
 * Reply model for a company's image gallery. Each record becomes a RowImageItem through
 * toCompGallery, and RECORDITEMS holds the raw records.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.RowImageItem;

public class RawCompGallery extends RawApiAnswer {
    public List<CompGalleryRecordItem> RECORDITEMS;
    public int RECORDCOUNT;

    public static class CompGalleryRecordItem {
        public int id;
        public int company_id;
        public String url;
        public String title;
        public String title_en;
        public String title_lang3;
        public String modified;
        public String status;

        public CompGalleryRecordItem() {
        }

        /**
         * Only id and url are carried into the new RowImageItem; company_id, the three titles,
         * modified and status stay behind in the record.
         */
        public RowImageItem toCompGallery() {
            RowImageItem compGallery =
                    new RowImageItem();
            compGallery.id = id;
            compGallery.url = url;
            return compGallery;
        }
    }
}
