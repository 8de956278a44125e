package unnamed;

/**
 * A list whose rows carry a check box: checkHandler hears which row was checked or unchecked
 * (CheckedChangeListener types 0 and 1).
 */
public abstract class CheckableListAdapter extends RecyclerAdapter {
    public CheckHandler checkHandler;

    public interface CheckHandler {
        void onItemChecked(int position, boolean checked);
    }
}
