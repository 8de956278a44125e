package unnamed;

/**
 * One entry of a menu: its kind, titles, visibility codes for Russian and for the other languages
 * (0 = as for Russian; see BundleUtils.parseVisibility), icon name, width in grid columns (of 12)
 * and background colour ("#rrggbb").
 */
public final class MenuItem2 {
    public final MenuItem3 kind;
    public final LocalizedTitles title;
    public final int visibility;
    public final int visibilityEn;
    public final String icon;
    public final int columns;
    public final String colorHex;

    public MenuItem2(MenuItem3 kind, LocalizedTitles title, int visibility, int visibilityEn, String icon, int columns, String colorHex) {
        this.kind = kind;
        this.title = title;
        this.visibility = visibility;
        this.visibilityEn = visibilityEn;
        this.icon = icon;
        this.columns = columns;
        this.colorHex = colorHex;
    }
}
