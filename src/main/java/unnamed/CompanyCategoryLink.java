package unnamed;

/**
 * Puts a company in a category of the event's rubricator (table Rubricators): the directory
 * entry directoryId under directoryPid, with the value shown for it.
 */
public final class CompanyCategoryLink {
    public final long id;
    public long expositionId;
    public long companyId;
    public long directoryId;
    public long directoryPid;
    public String value;
    public String valueEn;
    public String valueLang3;

    public CompanyCategoryLink(long id) {
        this.id = id;
    }
}
