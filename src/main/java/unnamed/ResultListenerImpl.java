package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Redraws a programme row when the details screen opened from it reports back, so a favourite
 * mark changed there shows in the list.
 */
public final class ResultListenerImpl implements FragmentResultListener {
    public final int position;
    public final MultiTypeHolder holder;

    public ResultListenerImpl(int position, MultiTypeHolder holder) {
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        ((ExpoProgramItemsFragment) holder.secondary).adapter.refreshItem(position);
    }
}
