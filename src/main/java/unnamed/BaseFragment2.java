package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. It keeps the arguments as setArguments last set them, and records a
 * statistics entry for screenName (with screenObjectId) on each resume.
 */
public class BaseFragment2 extends Fragment {

    /** The arguments, as setArguments last set them. */
    public Bundle arguments;

    public String screenName;
    public Long screenObjectId;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        arguments = args;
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
