package unnamed;

/**
 * The kind of a survey question: its "type" column, matched ignoring case (the server's
 * "select_search" is selectSearch, stored locally under that name). other stands for a kind the
 * app does not know. The answer adapters switch on the ordinals (1 select, 2 check, 4 memo,
 * 5 text, ... 17 other); unused0, unused3 and unused16 only hold the numbers no kind has.
 */
public enum QuestionType {
    unused0, select, check, unused3, memo, text, multi, rating, formname, integer, _double, currency, date, time, datetime, selectSearch, unused16, other;

    /** The view type the answer adapters give rows of this kind. */
    public final int code = ordinal();

    /** The kind of a view type; the adapters' "other" input cell (999) and unknown codes give other. */
    public static QuestionType fromCode(int code) {
        QuestionType[] types = values();
        return code >= 0 && code < types.length ? types[code] : other;
    }
}
