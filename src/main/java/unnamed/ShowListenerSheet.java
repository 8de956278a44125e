package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranomex.leader.eventreg.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sizes the bottom sheet of the shown dialog to the height given by the owning fragment.
 */
public final class ShowListenerSheet implements DialogInterface.OnShowListener {
    /**
     * caseId picks which owner type onShow expects. Values 0 to 6 have their own branch, and any
     * other value takes the default branch.
     */
    public final int caseId;
    /**
     * owner must be the fragment type that matches caseId, or the cast in onShow throws
     * ClassCastException.
     */
    public final BaseDialogFragment owner;

    public ShowListenerSheet(BaseDialogFragment owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    /**
     * Runs once the dialog is shown, so the design_bottom_sheet view of the Material bottom sheet
     * dialog can be looked up by id.
     */
    @Override
    public final void onShow(DialogInterface di) {
        // Every branch sizes the sheet in two passes. Only the fragment type and the source of the
        // height differ.
        int caseId = this.caseId;
        BaseDialogFragment owner = this.owner;
        switch (caseId) {
            case 0: {
                DetailsSheetFragment fragment = (DetailsSheetFragment) owner;
                // di must be a BottomSheetDialogView. Any other dialog fails this cast outside the
                // try.
                BottomSheetDialogView dialog = (BottomSheetDialogView) di;
                // First pass: any failure here is printed and ignored, so the second pass below
                // still runs.
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getContentHeight();
                    // The height is set only when the sheet already has layout params.
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.I(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Second pass, outside the try: the height is set again and layout is requested,
                // so an exception here reaches the caller of onShow.
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).I(3);
                sheet.getLayoutParams().height = fragment.getContentHeight();
                sheet.requestLayout();
                // The fragment's content view is laid out again so it picks up the new sheet
                // height.
                fragment.contentView.requestLayout();
                return;
            }
            case 1: {
                MapBannersFragment fragment = (MapBannersFragment) owner;
                BottomSheetDialogView dialog = (BottomSheetDialogView) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getSheetHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.I(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).I(3);
                sheet.getLayoutParams().height = fragment.getSheetHeight();
                sheet.requestLayout();
                fragment.contentView.requestLayout();
                return;
            }
            case 2: {
                ListSheetFragment fragment = (ListSheetFragment) owner;
                BottomSheetDialogView dialog = (BottomSheetDialogView) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getListHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.I(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).I(3);
                sheet.getLayoutParams().height = fragment.getListHeight();
                sheet.requestLayout();
                fragment.contentView.requestLayout();
                return;
            }
            case 3: {
                FindHelpFragment fragment = (FindHelpFragment) owner;
                BottomSheetDialogView dialog = (BottomSheetDialogView) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getSheetHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.I(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).I(3);
                sheet.getLayoutParams().height = fragment.getSheetHeight();
                sheet.requestLayout();
                fragment.contentView.requestLayout();
                return;
            }
            case 4: {
                OptionsSheetFragment fragment = (OptionsSheetFragment) owner;
                BottomSheetDialogView dialog = (BottomSheetDialogView) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getSheetHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.I(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).I(3);
                sheet.getLayoutParams().height = fragment.getSheetHeight();
                sheet.requestLayout();
                fragment.contentView.requestLayout();
                return;
            }
            case 5: {
                RubricatorsBottomSheet fragment = (RubricatorsBottomSheet) owner;
                BottomSheetDialogView dialog = (BottomSheetDialogView) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getSheetHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.I(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).I(3);
                sheet.getLayoutParams().height = fragment.getSheetHeight();
                sheet.requestLayout();
                fragment.contentView.requestLayout();
                return;
            }
            // Case 6 takes its height from the fragment's controller and requests no relayout of a
            // content view.
            case 6: {
                ExpandedSheetFragment fragment = (ExpandedSheetFragment) owner;
                BottomSheetDialogView dialog = (BottomSheetDialogView) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.controller.getAvailableHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.I(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).I(3);
                sheet.getLayoutParams().height = fragment.controller.getAvailableHeight();
                sheet.requestLayout();
                return;
            }
            // Any caseId other than 0 to 6 lands here and expects a SchemeObjectDetailsFragment.
            default: {
                SchemeObjectDetailsFragment fragment = (SchemeObjectDetailsFragment) owner;
                BottomSheetDialogView dialog = (BottomSheetDialogView) di;
                try {
                    View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    int height = fragment.getSheetHeight();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    sheet.setLayoutParams(layoutParams);
                    behavior.I(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).I(3);
                sheet.getLayoutParams().height = fragment.getSheetHeight();
                sheet.requestLayout();
                fragment.contentView.requestLayout();
                return;
            }
        }
    }
}
