package unnamed;

import java.util.ArrayList;

/**
 * One section of the main menu: its title, visibility code (see BundleUtils.parseVisibility), items
 * and layout (1 grid, 2 list, 3 staggered, 0 unknown).
 */
public final class SectionItem {
    public final SettingsSection section;
    public final LocalizedTitles title;
    public final int visibility;
    public ArrayList items;
    /** The items that the menu shows, set when the menu is built. */
    public ArrayList filteredItems;
    public final int layout;

    public SectionItem(SettingsSection section, LocalizedTitles title, int visibility, ArrayList items, int layout) {
        this.section = section;
        this.title = title;
        this.visibility = visibility;
        this.items = items;
        this.layout = layout;
    }

    /** Every section is shown except one marked HIDDEN. */
    public boolean isVisible() {
        return visibility != BundleUtils.VISIBILITY_HIDDEN;
    }
}
