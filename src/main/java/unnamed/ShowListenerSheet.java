/*
 * Expands the bottom sheet of a BottomSheetDialog when it is shown. caseId picks the fragment type
 * that owner is cast to and the height method that supplies the value. Values 0 to 6 select
 * specific fragments, and any other value is treated as SchemeObjectDetailsFragment. Each case
 * runs two passes: a guarded pass that sets the layout params and expands the sheet, then an
 * unguarded pass that repeats the work and requests layout. An owner of the wrong type for its
 * caseId fails the cast with ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranomex.leader.eventreg.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Sizes the bottom sheet of the shown dialog to the height given by the owning fragment.
 */
public final class ShowListenerSheet implements DialogInterface.OnShowListener {
    /**
     * Selects the branch in onShow and must match the concrete type of owner.
     */
    public final int caseId;
    public final BaseDialogFragment owner;

    public ShowListenerSheet(BaseDialogFragment owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface di) {
        int caseId = this.caseId;
        BaseDialogFragment owner = this.owner;
        switch (caseId) {
            case 0: {
                // The owner cast comes first, so a mismatched owner fails before the dialog is
                // examined.
                CompanyDetailsFragment fragment = (CompanyDetailsFragment) owner;
                // di must be a BottomSheetDialog. Any other dialog fails this cast outside the
                // try.
                BottomSheetDialog dialog = (BottomSheetDialog) di;
                try {
                    // BottomSheetBehavior.from throws if the view carries no bottom sheet
                    // behavior; the catch prints it and execution carries on to the second pass.
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getVisibleHeight();
                    // Null layout params are passed back unchanged, so this pass can still expand
                    // the sheet without resizing it.
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    // setLayoutParams is what applies the new height in this pass, since assigning
                    // the field alone does not request a layout.
                    sheet.setLayoutParams(layoutParams);
                    // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of
                    // peeking.
                    behavior.setState(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The second pass runs even when the first one failed, and it is not guarded: a
                // missing sheet view or null layout params throws out of onShow. Here the height
                // is written into the existing params and requestLayout applies it.
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).setState(3);
                // getVisibleHeight is called again rather than reused, so the final height is
                // whatever it returns at this point.
                sheet.getLayoutParams().height = fragment.getVisibleHeight();
                sheet.requestLayout();
                // The fragment root is relaid out so its content measures against the new sheet
                // height.
                fragment.rootView.requestLayout();
                return;
            }
            case 1: {
                // Same two passes as case 0, with the height from
                // ExhibitorFragment.getVisibleHeight and a relayout of its rootView.
                ExhibitorFragment fragment = (ExhibitorFragment) owner;
                BottomSheetDialog dialog = (BottomSheetDialog) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getVisibleHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.setState(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).setState(3);
                sheet.getLayoutParams().height = fragment.getVisibleHeight();
                sheet.requestLayout();
                fragment.rootView.requestLayout();
                return;
            }
            case 2: {
                // ListSheetFragment supplies getListHeight, and the relayout afterwards targets
                // its contentView instead of a rootView.
                ListSheetFragment fragment = (ListSheetFragment) owner;
                BottomSheetDialog dialog = (BottomSheetDialog) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getListHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.setState(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).setState(3);
                sheet.getLayoutParams().height = fragment.getListHeight();
                sheet.requestLayout();
                // The list container is the view measured against the new sheet height in this
                // case.
                fragment.contentView.requestLayout();
                return;
            }
            case 3: {
                // FindHelpFragment uses getAvailableHeight in both passes and relayouts its
                // rootView.
                FindHelpFragment fragment = (FindHelpFragment) owner;
                BottomSheetDialog dialog = (BottomSheetDialog) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getAvailableHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.setState(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).setState(3);
                sheet.getLayoutParams().height = fragment.getAvailableHeight();
                sheet.requestLayout();
                fragment.rootView.requestLayout();
                return;
            }
            case 4: {
                // FindCompanyFragment follows the case 3 pattern with its own getAvailableHeight.
                FindCompanyFragment fragment = (FindCompanyFragment) owner;
                BottomSheetDialog dialog = (BottomSheetDialog) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getAvailableHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.setState(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).setState(3);
                sheet.getLayoutParams().height = fragment.getAvailableHeight();
                sheet.requestLayout();
                fragment.rootView.requestLayout();
                return;
            }
            case 5: {
                // RubricatorsBottomSheet follows the same pattern through its getAvailableHeight.
                RubricatorsBottomSheet fragment = (RubricatorsBottomSheet) owner;
                BottomSheetDialog dialog = (BottomSheetDialog) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getAvailableHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.setState(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).setState(3);
                sheet.getLayoutParams().height = fragment.getAvailableHeight();
                sheet.requestLayout();
                fragment.rootView.requestLayout();
                return;
            }
            case 6: {
                // AppointmentDialog takes the height from its controller, not from a method of its
                // own.
                AppointmentDialog fragment = (AppointmentDialog) owner;
                BottomSheetDialog dialog = (BottomSheetDialog) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.controller.getAvailableHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.setState(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).setState(3);
                sheet.getLayoutParams().height = fragment.controller.getAvailableHeight();
                sheet.requestLayout();
                // Unlike the other cases, no fragment view is relaid out here; only the sheet is.
                return;
            }
            default: {
                // Any caseId outside 0 to 6 lands here, so an unexpected value casts owner to
                // SchemeObjectDetailsFragment.
                SchemeObjectDetailsFragment fragment = (SchemeObjectDetailsFragment) owner;
                BottomSheetDialog dialog = (BottomSheetDialog) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    // getVisibleContentHeight supplies the height in both passes, and the
                    // fragment's rootView is relaid out afterwards.
                    int height = fragment.getVisibleContentHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.setState(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).setState(3);
                sheet.getLayoutParams().height = fragment.getVisibleContentHeight();
                sheet.requestLayout();
                fragment.rootView.requestLayout();
                return;
            }
        }
    }
}
