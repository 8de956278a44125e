package unnamed;

/**
 * What a VisibilityRule does to its question: the first word of the rule, matched ignoring case.
 */
public enum QuestionDisplayMode {
    show, view_once, hide, hidden, fix_select_3
}
