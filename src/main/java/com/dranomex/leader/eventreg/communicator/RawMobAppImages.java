/*
 * Carries the API answer that lists mobile-app images, as a record count and a list of items, and
 * turns each item into an ExpoImage model via toMobAppImage. The conversion copies the titles,
 * link and navigation targets. It resolves each of the three image paths against the API host
 * configured in AppSettings2.
 */
package com.dranomex.leader.eventreg.communicator;

import android.content.Context;

import java.util.List;

import unnamed.AppSettings2;
import unnamed.ExpoImage;

public class RawMobAppImages extends RawApiAnswer {

    public int RECORDCOUNT;
    public List<MobAppImagesItem> RECORDITEMS;

    public static class MobAppImagesItem {
        public long id;
        public long exposition_id;
        public int type_id;
        public String title;
        public String link;
        public String image;
        public String image_en;
        public String title_en;
        public String image_lang3;
        public String title_lang3;

        public int trash;
        public String action;
        public String gotolink;
        public int gotoprogram_id;
        public int goto_id;
        public int gotonews_id;
        public int order_id;

        public ExpoImage toMobAppImage(Context context) {
            ExpoImage expoImage = new ExpoImage(id);
            expoImage.expositionId = exposition_id;
            expoImage.typeId = type_id;
            expoImage.title = title;
            expoImage.link = link;
            expoImage.titleEn = title_en;

            expoImage.action = action;
            expoImage.gotoLink = gotolink;
            expoImage.gotoProgramId = gotoprogram_id;
            expoImage.gotoId = goto_id;

            // A path that already starts with "http" (so "https" too) is kept as is; any other
            // gets the API host prepended with no separator added, e.g. "/img/a.png" becomes host
            // + "/img/a.png". A null path leaves the field as the ExpoImage constructor set it.
            // The next two blocks apply the same rule to the English and third-language images.
            if (image != null) {
                if (image.startsWith("http"))
                    expoImage.image = image;
                else
                    expoImage.image = AppSettings2.getInstance(context).getApiHost() + image;
            }
            if (image_en != null) {
                if (image_en.startsWith("http"))
                    expoImage.imageEn = image_en;
                else
                    expoImage.imageEn = AppSettings2.getInstance(context).getApiHost() + image_en;
            }
            expoImage.titleLang3 = title_lang3;
            if (image_lang3 != null) {
                if (image_lang3.startsWith("http"))
                    expoImage.imageLang3 = image_lang3;
                else
                    expoImage.imageLang3 = AppSettings2.getInstance(context).getApiHost() + image_lang3;
            }
            return expoImage;
        }
    }
}
