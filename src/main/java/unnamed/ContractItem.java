package unnamed;

/**
 * A visitor's question to a programme item or its speaker (table ProgramQuestions).
 */
public final class ContractItem {
    public long id;
    public long programId;
    public long speakerId;
    public long programQuestionId;
    public long userId;
    public int status;
    public long created;
    public String questionText;
    public long parentId;
    public String authorName;
}
