/*
 * Checks each child view as it is attached and fails through Preconditions unless the child fills
 * the ViewPager2; detaching does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class PageLayoutChecker implements ChildAttachListener {

    @Override
    public final void onChildViewAttached(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroupParams) view.getLayoutParams();
        // -1 is MATCH_PARENT, so a width or height of wrap_content or any fixed size triggers the
        // failure.
        if (layoutParams.width != -1 || layoutParams.height != -1) {
            Preconditions.fail("Pages must fill the whole ViewPager2 (use match_parent)");
        }
    }

    @Override
    public final void onChildViewDetached(View view) {

    }
}
