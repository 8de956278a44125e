/*
 * Connects the favourites fragment's programme list to the shared item-list code. It hands back
 * the fragment's RecyclerView and builds a section adapter from the fragment's context, child
 * fragment manager and lifecycle. Row events become actions on a DialogDelegate that is built for
 * each position with kind 5.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.MeetExtActivity;

import java.util.ArrayList;

/**
 * What the programme rows of the favourites screen do: a tap opens the item's details, the
 * favourite mark goes to the FavPrograms table.
 */
public final class PayloadBuilder implements ItemListener {
    public final FavoritesFragment fragment;
    public final ExpositionDao dao;
    public final AppSettings2 settings;
    public final int kind;

    /**
     * The boolean argument is not stored.
     */
    public PayloadBuilder(FavoritesFragment fragment, ExpositionDao dao, AppSettings2 settings, int kind, boolean unused) {
        this.fragment = fragment;
        this.dao = dao;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.fragment.recyclerView;
    }

    @Override
    public final RecyclerAdapterSection buildAdapter(ArrayList images) {
        return new RecyclerAdapterSection(this.fragment.context, this.fragment.getChildFragmentManager(), this.fragment.getLifecycle(), images, true);
    }

    @Override
    public final void selectItem(int position) {
        // Details open only when the host is MainActivity; under any other activity a tap does
        // nothing.
        if (this.fragment.getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) this.fragment.getActivity();
            ExpoProgramDetailsFragment details = ExpoProgramDetailsFragment.newInstance(new DialogDelegate(this, position, 5));
            // The details fragment goes into the activity's fragment container, which is then
            // passed to BundleUtils.fadeIn.
            MeetExtActivity.showFragment(activity.getSupportFragmentManager(), activity.fragmentContainer, details, false, true);
            BundleUtils.fadeIn(activity.fragmentContainer, 1.0f, 300L);
        }
    }

    @Override
    public final void setItemExpanded(int position, boolean checked) {
        // Despite the method name, the checked state is written as the favourite mark of the
        // programme at this position.
        new DialogDelegate(this, position, 5).setFavorite(checked);
    }
}
