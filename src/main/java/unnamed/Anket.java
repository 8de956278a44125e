package unnamed;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * A field of the event's registration form (table Ankets), with what the visitor entered:
 * value, the ids and the entries chosen from its directory, and whether it failed the check.
 */
public final class Anket {
    public long id;
    public long expositionId;
    public String name;
    public String title;
    public String titleEn;
    public String titleLang3;
    public int type;
    public int directoryId;
    public boolean required;
    public int ordering;
    public int formId;
    /** The field's visibility condition (sr_mapping_rules), parsed into visibilityRule. */
    public String mappingRules;
    public VisibilityRule visibilityRule;
    public boolean isOther;
    public boolean hidden;
    public boolean deleted;
    public String mask;
    public String hint;
    public ChipGroupItem directory;
    public boolean hasError;
    public String value;
    public HashSet selectedIds = new HashSet<>();
    public LinkedHashSet selectedOptions = new LinkedHashSet<>();

    public String getTitle(AppSettings2 settings) {
        return settings.pickLocalizedText(title, titleEn, titleLang3);
    }
}
