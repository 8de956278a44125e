package unnamed;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * A field of the event's registration form (table Ankets), with what the visitor entered.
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
    public String mappingRules;
    public boolean isOther;
    public boolean hidden;
    public String mask;
    public boolean edited;
    public String enteredText;
    public HashSet selectedValues;
    public LinkedHashSet orderedValues;
}
