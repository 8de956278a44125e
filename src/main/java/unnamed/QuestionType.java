package unnamed;

/**
 * The kind of a survey question: its "type" column, matched ignoring case ("select_search" is
 * selectSearch). other stands for a kind the app does not know.
 */
public enum QuestionType {
    select, check, text, memo, multi, rating, formname, integer, _double, currency, date, time, datetime, selectSearch, other
}
