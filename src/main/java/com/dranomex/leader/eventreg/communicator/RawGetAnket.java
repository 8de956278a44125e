/*
 * Reply model for anket field definitions of an exposition. Each raw record in RECORDITEMS is
 * turned into the app's Anket by toAnket, which renames fields and turns int flags into booleans.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.Anket;

public class RawGetAnket extends RawApiAnswer {
    public List<GetAnketRecordItem> RECORDITEMS;
    public int RECORDCOUNT;

    public RawGetAnket() {
    }

    public static class GetAnketRecordItem {
        public long id;
        public long exposition_id;
        public String name;
        public String title;
        public String title_en;
        public int type;
        public int directory_id;
        public int online_req;
        public String title_lang3;
        public int order;
        public int trash;
        public int sr_formid;
        public String sr_mapping_rules;
        public int isother;
        public int sr_hide;
        public String mask;
        public String for_visitor_status;

        public GetAnketRecordItem() {
        }

        /**
         * online_req, trash, isother and sr_hide each become true only when exactly 1, so 0, 2 or
         * -1 all read false. order is stored as ordering and sr_formid as formId.
         * for_visitor_status is not copied.
         */
        public Anket toAnket() {
            Anket anket = new Anket();
            anket.id = id;
            anket.expositionId = exposition_id;
            anket.name = name;
            anket.title = title;
            anket.titleEn = title_en;
            anket.type = type;
            anket.directoryId = directory_id;
            anket.required = (online_req == 1);
            anket.titleLang3 = title_lang3;
            anket.ordering = order;
            anket.deleted = (trash == 1);
            anket.formId = sr_formid;
            anket.mappingRules = sr_mapping_rules;
            anket.isOther = (isother == 1);
            anket.hidden = (sr_hide == 1);
            anket.mask = mask;
            return anket;
        }
    }
}
