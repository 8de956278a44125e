/*
 * Recycler view holder for one event card: the constructor looks up each child view once by id and
 * keeps the references for later use. Which listeners get wired depends on the inflated layout.
 * Only when there is no viewPager does it attach click handlers to the broadcast button, the more
 * button, the whole item and the details button, and look up the company views. Each handler is an
 * EventHolderClickListener that carries this holder and a distinct index from 0 to 3, so one
 * listener class serves all four targets.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ui.GradientButton;
import com.google.android.material.tabs.TabLayout;

public final class EventViewHolder extends ViewHolderBase {

    public final ItemListener listener;

    public final TextView availablePlacesTextView;

    public final ImageView imageView;

    public final TextView prenameTextView;

    public final TextView dateTextView;

    public final TextView durationTextView;

    public final TextView hallNameTextView;

    public final TextView nameTextView;

    public final LinearLayout speakersLinearLayout;

    public final TextView speakersTextView;

    public final TextView descriptionTextView;

    public final Button moreImageButton;

    public final Button broadcastImageButton;

    public final TextView labelsTextView;

    public final CheckBox checkBox;

    public final View divider;

    public final View divider2;

    public final ImageView starImageView;

    public final TextView ratingTextView;

    public final ViewPager2 viewPager;

    public final TabLayout tabLayout;

    /**
     * Not final, and left null in layouts that have a viewPager, because they are looked up only
     * in the branch below.
     */
    public ImageView companyLogoImageView;

    public TextView companyTypeTextView;

    public TextView companyTextView;

    public EventViewHolder(View view, ItemListener eventItemListener) {
        super(view);
        this.listener = eventItemListener;
        // findViewById returns null when an id is missing from the inflated layout, so any of
        // these fields can be null and code that uses them must check.
        this.availablePlacesTextView = (TextView) view.findViewById(R.id.availablePlacesTextView);
        CardView cardView = (CardView) view.findViewById(R.id.card_view);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        this.prenameTextView = (TextView) view.findViewById(R.id.prenameTextView);
        this.dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        this.durationTextView = (TextView) view.findViewById(R.id.durationTextView);
        this.hallNameTextView = (TextView) view.findViewById(R.id.hallNameTextView);
        this.nameTextView = (TextView) view.findViewById(R.id.nameTextView);
        this.speakersLinearLayout = (LinearLayout) view.findViewById(R.id.speakersLinearLayout);
        this.speakersTextView = (TextView) view.findViewById(R.id.speakersTextView);
        this.descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
        this.moreImageButton = (Button) view.findViewById(R.id.moreImageButton);
        this.broadcastImageButton = (Button) view.findViewById(R.id.broadcastImageButton);
        this.labelsTextView = (TextView) view.findViewById(R.id.labelsTextView);
        WebView webView = (WebView) view.findViewById(R.id.descriptionWebView);
        this.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        this.divider = view.findViewById(R.id.divider);
        this.divider2 = view.findViewById(R.id.divider2);
        this.starImageView = (ImageView) view.findViewById(R.id.starImageView);
        this.ratingTextView = (TextView) view.findViewById(R.id.ratingTextView);
        Button button = (Button) view.findViewById(R.id.moreButton);
        this.viewPager = (ViewPager2) view.findViewById(R.id.viewPager);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // A present viewPager marks the pager layout variant, in which none of the click listeners
        // below are attached.
        if (this.viewPager == null) {
            Button button2 = this.broadcastImageButton;
            // The buttons may be missing from this layout, so each one is null-checked; the item
            // view itself always gets a listener in this branch.
            if (button2 != null) {
                // Listener indices: 0 is the broadcast button, 1 the more button, 2 the whole item
                // and 3 the details button.
                button2.setOnClickListener(new EventHolderClickListener(this, 0));
            }
            if (button != null) {
                button.setOnClickListener(new EventHolderClickListener(this, 1));
            }
            view.setOnClickListener(new EventHolderClickListener(this, 2));
            this.companyLogoImageView = (ImageView) view.findViewById(R.id.companyLogoImageView);
            this.companyTypeTextView = (TextView) view.findViewById(R.id.companyTypeTextView);
            this.companyTextView = (TextView) view.findViewById(R.id.companyTextView);
            GradientButton gradientButton = (GradientButton) view.findViewById(R.id.detailsGradientButton);
            if (gradientButton != null) {
                gradientButton.setOnClickListener(new EventHolderClickListener(this, 3));
            }
        }
    }
}
