/*
 * Dialog contract: dismiss, cancel, visibility query and access to its DialogBehavior.
 */
package unnamed;

public interface DialogController {
    void dismiss();
    void cancel();
    boolean isShowing();
    DialogBehavior getBehavior();
}
