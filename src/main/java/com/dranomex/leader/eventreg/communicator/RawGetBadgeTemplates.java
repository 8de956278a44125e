/*
 * Badge-template reply model that does not extend RawApiAnswer, because here MESSAGE holds the
 * list of template records instead of a string. Each record becomes a BadgeTemplate through
 * toBadgeTemplate.
 */
package com.dranomex.leader.eventreg.communicator;

import com.dranomex.leader.eventreg.providers.BadgeTemplate;

import java.util.List;

public class RawGetBadgeTemplates {
    public String RES;
    public String ERR_CODE;
    public String TIME;
    public List<BadgeTemplateRecordItem> MESSAGE;

    /**
     * MESSAGE is not set here, so it stays null when the reply has no MESSAGE, unlike the three
     * strings, which start empty.
     */
    public RawGetBadgeTemplates() {
        RES = "";
        ERR_CODE = "";
        TIME = "";
    }

    public static class BadgeTemplateRecordItem {
        public Integer id;
        public Integer template_width;
        public Integer template_height;
        public Integer visitor_status_id;
        public List<BadgeTemplate.BadgeTemplateFieldRecordItem> fields;

        public BadgeTemplateRecordItem() {
        }

        /**
         * The exposition id comes from the caller because the record has no such field. The fields
         * list is appended to whatever list getFields returns rather than replacing it.
         */
        public BadgeTemplate toBadgeTemplate(long expoId) {
            BadgeTemplate badgeTemplate = new BadgeTemplate();
            badgeTemplate.setId(id);
            badgeTemplate.setExpoId(expoId);
            badgeTemplate.setVisitorStatusId(visitor_status_id);
            badgeTemplate.setTemplateWidth(template_width);
            badgeTemplate.setTemplateHeight(template_height);
            badgeTemplate.getFields().addAll(fields);
            return badgeTemplate;
        }
    }
}
