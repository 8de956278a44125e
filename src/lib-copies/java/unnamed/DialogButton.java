/*
 * Names the three buttons a dialog can have: positive, neutral and negative.
 */
package unnamed;

public enum DialogButton {
    POSITIVE,
    NEUTRAL,
    NEGATIVE;

    DialogButton() {
    }
}
