package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A company's item: a product or vacancy (table Items).
 */
public final class Item {
    public final long id;
    public long expoId;
    public long companyId;
    public String title;
    public String titleEn;
    public String titleLang3;
    public String fulltext;
    public String fulltextEn;
    public String fulltextLang3;
    public String image;
    public String companyLogo;
    public Date dateCheck;
    public boolean trash;
    public boolean archive;
    public int rating;
    public String searchString;

    public Item(long id) {
        this.id = id;
    }

    /** Sets dateCheck from "yyyy-MM-dd HH:mm:ss"; text that does not parse leaves it as it was. */
    public void setDateCheck(String text) {
        try {
            dateCheck = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Builds searchString from the titles and texts; call after the fields are set. */
    public void prepare() {
        searchString = StringUtils2.searchText(title, titleEn, titleLang3, fulltext, fulltextEn, fulltextLang3);
    }
}
