package unnamed;

import java.util.Date;

/**
 * A survey of an event or a company (table Surveys), or a programme item's quiz (isQuiz), which
 * is not stored.
 */
public final class Survey {
    public int id;
    public String title;
    public String titleEn;
    public String titleLang3;
    public Long expositionId;
    public Long companyId;
    public Date dateStart;
    public Date dateEnd;
    public boolean published;
    public boolean trash;
    public String lastMsg;
    public String lastMsgEn;
    public String lastMsgLang3;
    public boolean passed;
    public boolean isVisitorMode;
    public boolean viewStartMp;
    public boolean isQuiz;
    public boolean skipThanks;

    public Survey(int id) {
        this.id = id;
    }

    public Survey() {
    }
}
