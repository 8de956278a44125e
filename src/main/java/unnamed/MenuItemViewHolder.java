package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dranomex.leader.eventreg.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A cell of the main menu. Each cell type has only some of these views; the others stay null.
 * A tile (the cell with an icon) opens its section when tapped; the other cells keep their own
 * buttons.
 */
public final class MenuItemViewHolder extends ViewHolderBase implements View.OnClickListener {
    public final MediaProvider mediaProvider;
    public final View rootView;
    public final TextView titleView;
    public final ImageView iconView;
    public final ImageView image;
    public final Button firstButton;
    public final Button secondButton;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    public MenuItemViewHolder(View view, MediaProvider mediaProvider) {
        super(view);
        this.mediaProvider = mediaProvider;
        View root = view.findViewById(R.id.rootLayout);
        this.rootView = root != null ? root : view;
        this.titleView = view.findViewById(R.id.titleTextView);
        this.iconView = view.findViewById(R.id.iconImageView);
        this.image = view.findViewById(R.id.imageView);
        this.firstButton = view.findViewById(R.id.firstButton);
        this.secondButton = view.findViewById(R.id.secondButton);
        this.viewPager = view.findViewById(R.id.viewPager);
        this.tabLayout = view.findViewById(R.id.tabLayout);
        if (this.iconView != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View view) {
        mediaProvider.openItem(getAdapterPosition());
    }
}
