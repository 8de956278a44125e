package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters, over the ViewHolderBase holders.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<ViewHolderBase> {
}
