/*
 * Serves a list of ExpoImage items to a ViewPager2, one page per item. The pager sizes itself from
 * getItemCount and calls createFragment for each position it shows. Each page gets the image's
 * resolved URL and its link in its argument Bundle, plus the ExpoImage itself on a field.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Pages of an image pager: one InstructionFragment2 per image.
 */
public final class RecyclerAdapterSection extends FragmentStateAdapter {
    public final Context context;
    /**
     * Read live by both getItemCount and createFragment, and indexed directly by position.
     */
    public final ArrayList<ExpoImage> items;
    public final boolean carousel;

    public RecyclerAdapterSection(Context context, FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList<ExpoImage> items, boolean carousel) {
        super(fragmentManager, lifecycle);
        this.context = context;
        this.items = items;
        this.carousel = carousel;
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        InstructionFragment2 fragment = new InstructionFragment2();
        ExpoImage image = this.items.get(position);
        // Resolved on each call with the app settings, so a page created later uses the settings
        // current at that time.
        args.putString("path", image.getImageUrl(this.context, AppSettings2.getInstance(this.context)));
        args.putString("link", image.link);
        // Set on the fresh instance only, since it is not in the Bundle. A fragment the framework
        // restores from saved state comes back without it.
        fragment.slideInfo = image;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
