package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

/**
 * A fragment without a view, kept across the login screen's recreation, that holds the running
 * login.
 */
public final class WorkerFragment extends Fragment {
    public final TaskHolder taskHolder = new TaskHolder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        taskHolder.context = context.getApplicationContext();
    }
}
