/*
 * Adapts touch forwarding for two kinds of menu view, chosen by constructor: mode 0 wraps an
 * action menu item view and mode 1 wraps an overflow view. Both modes reach the popup through the
 * view's presenter. Invoking opens the overflow in mode 1; in mode 0 it invokes the item and
 * reports whether its popup is showing. In mode 1 a long click closes the overflow unless an open
 * is still pending.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class MenuItemWrapper extends TouchForwarder {
    public final int mode;
    public final View view;

    @Override
    public final DialogController getItemProvider() {
        // Mode 0 goes through the item view's callback and any other mode through the overflow
        // view's presenter. A missing callback or popup helper yields null.
        switch (this.mode) {
            default: {
                final PopupHelper helper = ((OverflowMenuView)this.view).presenter.overflowPopup;
                return helper != null ? helper.getPopup() : null;
            }
            case 0: {
                final ItemPopupCallback callback = ((ActionMenuItemView)this.view).v;
                ListPopup popup = null;
                if (callback != null) {
                    final PopupHelper helper = ((ActionPopupCallback)callback).presenter.actionButtonPopup;
                    if (helper != null) {
                        popup = helper.getPopup();
                    }
                }
                return popup;
            }
        }
    }

    @Override
    public final boolean invokeItem() {
        switch (this.mode) {
            default: {
                ((OverflowMenuView)this.view).presenter.openOverflow();
                return true;
            }
            case 0: {
                final ActionMenuItemView actionMenuItemView = (ActionMenuItemView)this.view;
                boolean b = false;
                // The result is true only when the item has an invoker, the invoker accepts the
                // item, and a popup is then found and showing. Every other path reaches the false
                // assignment below.
                Label_0119: {
                    if (actionMenuItemView.t != null) {
                        if (actionMenuItemView.t.invoke(actionMenuItemView.q)) {
                            final DialogController itemProvider = this.getItemProvider();
                            boolean b2;
                            if (itemProvider != null) {
                                b2 = itemProvider.isShowing();
                            }
                            else {
                                b2 = false;
                            }
                            if (b2) {
                                b = true;
                                break Label_0119;
                            }
                        }
                    }
                    b = false;
                }
                return b;
            }
        }
    }

    public MenuItemWrapper(final ActionMenuItemView view) {
        super(view);
        this.mode = 0;
        this.view = view;
    }

    /**
     * The second view goes to the base forwarder and the first is kept for presenter lookups.
     */
    public MenuItemWrapper(final OverflowMenuView view, final OverflowMenuView view2) {
        super(view2);
        this.mode = 1;
        this.view = view;
    }

    @Override
    public boolean handleLongClick() {
        switch (this.mode) {
            default: {
                // Mode 0 keeps the base forwarder's behavior.
                return super.handleLongClick();
            }
            case 1: {
                final ActionPresenter presenter = ((OverflowMenuView)this.view).presenter;
                boolean b = false;
                // While an open is still pending the long click is not consumed; otherwise the
                // overflow is closed and the click counts as handled.
                if (presenter.pendingOpen != null) {
                    return false;
                }
                presenter.closeOverflow();
                b = true;
                return b;
            }
        }
    }
}
