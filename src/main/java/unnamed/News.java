package unnamed;

import java.util.Date;

/**
 * A news item of an event (table News). publishUp is the publication time in milliseconds;
 * publishDate caches it as a Date for display.
 */
public final class News {
    public long id;
    public String title;
    public String fullText;
    public String imagePath;
    public long publishUp;
    public Date publishDate;
}
