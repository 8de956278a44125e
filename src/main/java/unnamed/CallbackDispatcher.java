package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page listener of the instruction and ad pager: callbacks is the InstructionFragment.
 */
public final class CallbackDispatcher extends ViewPager2.OnPageChangeCallback {
    public final int mode;
    public final Object callbacks;

    public CallbackDispatcher(int mode, Object callbacks) {
        this.mode = mode;
        this.callbacks = callbacks;
    }

    @Override
    public final void onPageSelected(int i) {
        InstructionFragment instructionFragment = (InstructionFragment) this.callbacks;
        try {
            // On ad pages the next button shows only when the selected page has a non-empty link.
            // Any failure, such as an index outside the pages, is printed and swallowed.
            if (instructionFragment.ad) {
                if (TextUtils.isEmpty(instructionFragment.data.get(i).link)) {
                    instructionFragment.nextButton.setVisibility(View.GONE);
                } else {
                    instructionFragment.nextButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
