package unnamed;

/**
 * The kind of a survey question: its "type" column, matched ignoring case ("select_search" is
 * selectSearch). other stands for a kind the app does not know.
 */
public enum QuestionType {
    select, check, text, memo, multi, rating, formname, integer, _double, currency, date, time, datetime, selectSearch, other;

    /** The view type the answer adapters give rows of this kind. */
    public final int code = ordinal();

    /** The kind of a view type; the adapters' "other" input cell (999) and unknown codes give other. */
    public static QuestionType fromCode(int code) {
        QuestionType[] types = values();
        return code >= 0 && code < types.length ? types[code] : other;
    }
}
