package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dranomex.leader.eventreg.ChatActivity;
import com.dranomex.leader.eventreg.CompanyDetailsActivity;
import com.dranomex.leader.eventreg.MeetExtActivity;
import com.dranomex.leader.eventreg.ui.GradientImageButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Layout listeners of the screens; kind picks the screen (the payload): 3 the chat and 7 a meet
 * card hide their bottom bar and central button while the keyboard is open, 4 a company's page and
 * 5 a company's sheet recheck their description's more button once laid out (DispatchTask 4, 5).
 */
public final class LayoutListener extends LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;

    public LayoutListener(int kind, Object screen) {
        this.kind = kind;
        this.payload = screen;
    }

    /** True while the soft keyboard takes more than a quarter of the window under the view. */
    public static boolean isKeyboardShown(View view) {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int height = view.getRootView().getHeight();
        return height - visible.height() > height / 4;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 3: {
                ChatActivity activity = (ChatActivity) this.payload;
                activity.pendingFlag = showBars(activity.parentLayout, activity.pendingFlag, activity.bottomNavigation, activity.fabButton);
                return;
            }
            case 4:
                ((CompanyDetailsActivity) this.payload).companyDescriptionView.post(new DispatchTask(4, this));
                return;
            case 5:
                ((CompanyDetailsFragment) this.payload).descriptionTextView.post(new DispatchTask(5, this));
                return;
            default: {
                MeetExtActivity activity = (MeetExtActivity) this.payload;
                activity.pendingFlag = showBars(activity.rootLayout, activity.pendingFlag, activity.bottomNavigation, activity.fabButton);
            }
        }
    }

    /**
     * Hides the bottom bar and the central button when the keyboard opens and shows them again
     * when it closes; returns whether the keyboard is open now.
     */
    private static boolean showBars(View root, boolean keyboardWasShown, BottomNavigationView bottomBar, GradientImageButton button) {
        boolean keyboardShown = isKeyboardShown(root);
        if (keyboardShown != keyboardWasShown) {
            if (bottomBar != null) {
                bottomBar.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
            }
            if (button != null) {
                button.setVisibility(keyboardShown ? View.GONE : button.isDisabled ? View.INVISIBLE : View.VISIBLE);
            }
        }
        return keyboardShown;
    }
}
