package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.dranomex.leader.eventreg.R;

/**
 * The banner row of a list: a pager of advertising images that a PostingTimerTask of kind 0
 * advances.
 */
public final class AdViewHolder extends ViewHolderBase {
    public final ViewPager2 viewPager;

    public AdViewHolder(View view) {
        super(view);
        this.viewPager = view.findViewById(R.id.viewPager);
    }
}
