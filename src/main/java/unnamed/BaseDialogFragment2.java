package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments. As in BaseFragment2, it keeps the arguments as setArguments
 * last set them, and records a statistics entry for screenName (with screenObjectId) on each
 * resume.
 */
public class BaseDialogFragment2 extends DialogFragment {

    /** The arguments, as setArguments last set them. */
    public Bundle arguments;

    /** The dialog, set when it is created, before onCreateView. */
    public Dialog r0;

    public String screenName;
    public Long screenObjectId;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        arguments = args;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        r0 = getDialog();
        return inflater;
    }

    @Override
    public void onResume() {
        super.onResume();
        TypedHolder statistics = TypedHolder.sharedUploader;
        if (screenName != null && statistics != null) {
            statistics.recordEvent(screenName, "open", screenObjectId, null);
        }
    }
}
