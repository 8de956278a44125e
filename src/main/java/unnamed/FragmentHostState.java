package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * The activity that hosts a fragment manager.
 */
public final class FragmentHostState {
    public FragmentActivity activity;
}
