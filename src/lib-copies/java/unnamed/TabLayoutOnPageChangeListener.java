/*
 * Forwards page scroll progress to a TabLayout held through a weak reference. The last two scroll
 * states decide which update flags are passed along.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutOnPageChangeListener implements PageScrollListener {
    public final WeakReference tabLayoutRef;
    public int previousScrollState;
    public int scrollState;

    public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
        this.tabLayoutRef = new WeakReference(tabLayout);
    }

    public final void onPageScrolled(int position, float positionOffset) {
        // Once the TabLayout has been collected, scroll events are ignored.
        TabLayout tabLayout = (TabLayout)this.tabLayoutRef.get();
        if (tabLayout != null) {
            int state = this.scrollState;
            boolean updateText;
            // In state 2 after state 1 both flags are true, and after state 0 both are false.
            // After state 2 only updateIndicator stays true, and any other state makes both true.
            if (state == 2 && this.previousScrollState != 1) {
                updateText = false;
            } else {
                updateText = true;
            }

            boolean updateIndicator;
            if (state == 2 && this.previousScrollState == 0) {
                updateIndicator = false;
            } else {
                updateIndicator = true;
            }

            tabLayout.m(position, positionOffset, updateText, updateIndicator, false);
        }

    }
}
