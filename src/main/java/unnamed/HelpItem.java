package unnamed;

/**
 * A question and answer of the help (table Faq).
 */
public final class HelpItem {
    public long id;
    public String title;
    public String titleEn;
    public String titleLang3;
    public String faq;
    public String faqEn;
    public String faqLang3;
    public String app;
    public long ordering;
    public long typeId;
    public boolean trashed;
    public boolean published;
}
