package unnamed;

import java.util.ArrayList;

/**
 * An entry of the directories tree (table Directories): categories, labels and the other lists
 * that the server keeps as a tree under parentId.
 */
public final class ChipGroupItem {
    public final long id;
    public final long parentId;
    public final String alias;
    public String title;
    public String titleEn;
    public String titleLang3;
    public boolean published;
    public boolean trash;
    public boolean inUpdate;
    public int ordering;
    /** The entries under this one, when loaded. */
    public ArrayList children;
    /** The entries under this one that the user has chosen. */
    public ArrayList selectedItems = new ArrayList();

    public ChipGroupItem(long id, long parentId, String alias, String title) {
        this.id = id;
        this.parentId = parentId;
        this.alias = alias;
        this.title = title;
    }

    public String getName(AppSettings2 settings) {
        return settings.pickLocalizedText(title, titleEn, titleLang3);
    }
}
