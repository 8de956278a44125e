package unnamed;

import android.content.Context;

/**
 * An image of the app for an event (table MobAppImages): logo (type 1), instructions (2), adverts
 * (5), background (7); a tap goes to link, gotoLink or the item gotoId / gotoProgramId.
 */
public final class ExpoImage {
    public final long id;
    public long expositionId;
    public int typeId;
    public String title;
    public String titleEn;
    public String titleLang3;
    public String image;
    public String imageEn;
    public String imageLang3;
    public String link;
    public String action;
    public String gotoLink;
    public int gotoId;
    public int gotoProgramId;

    public ExpoImage(long id) {
        this.id = id;
    }

    /** The image address in the chosen language. */
    public String getImageUrl(Context context, AppSettings2 settings) {
        return settings.pickLocalizedText(image, imageEn, imageLang3);
    }
}
