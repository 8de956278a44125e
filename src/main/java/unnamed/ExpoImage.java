package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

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

    /**
     * Where the image at this address is kept on the device: its URL path under the external
     * files directory, or under the external cache when that is missing or not writable; null
     * for no or a malformed address.
     */
    public static File localFile(Context context, String url) {
        String name;
        try {
            name = new URL(url).getFile();
        } catch (Exception e) {
            return null;
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null || !dir.exists() || !dir.canWrite()) {
            dir = context.getExternalCacheDir();
        }
        return new File(dir, name);
    }

    /** The local file of the image in the chosen language. */
    public File resolveFile(Context context, AppSettings2 settings) {
        return localFile(context, getImageUrl(context, settings));
    }

    /** The text of the local file (a scheme's SVG); empty when it cannot be read. */
    public String readContent(Context context, AppSettings2 settings) {
        try (InputStream in = new FileInputStream(resolveFile(context, settings))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Deletes the local files of every language's image. */
    public void deleteFile(Context context) {
        for (String url : new String[]{image, imageEn, imageLang3}) {
            File file = localFile(context, url);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }
}
