/*
 * Holds the API answer listing scheme objects as a count plus record items, and converts each
 * record into a SchemeObject with toSchemeObject. The converter copies the fields under the
 * model's names, with the plain description becoming descriptionRu, and calls prepare once they
 * are assigned.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.SchemeObject;

public class RawSchemeObjects extends RawApiAnswer {

    public int RECORDCOUNT;
    public List<SchemeObjectRecordItem> RECORDITEMS;

    public static class SchemeObjectRecordItem {
        public long id;
        public long company_id;
        public String coords;
        public String description;
        public String description_en;
        public String description_lang3;
        public long exposition_id;
        public long level;
        public String picture;
        public String title;
        public String title_en;
        public String title_lang3;
        public int type_id;

        public SchemeObject toSchemeObject() {
            final SchemeObject scheme = new SchemeObject();
            scheme.id = this.id;
            scheme.companyId = this.company_id;
            scheme.coords = this.coords;
            scheme.descriptionRu = this.description;
            scheme.descriptionEn = this.description_en;
            scheme.descriptionLang3 = this.description_lang3;
            scheme.expositionId = this.exposition_id;
            scheme.level = this.level;
            scheme.picture = this.picture;
            scheme.title = this.title;
            scheme.titleEn = this.title_en;
            scheme.titleLang3 = this.title_lang3;
            // prepare runs last, after every copied field is set, so it works on the filled object
            // before the caller receives it.
            scheme.prepare();
            return scheme;
        }
    }
}
