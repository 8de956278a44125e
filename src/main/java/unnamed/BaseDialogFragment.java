package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Base of the dialog fragments shown as a bottom sheet, in the theme getTheme gives.
 */
public class BaseDialogFragment extends BaseDialogFragment2 {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }
}
