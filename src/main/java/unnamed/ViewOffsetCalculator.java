package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies an X and a Y offset for a view within a view group.
 */
public interface ViewOffsetCalculator {

    /**
     * Both offsets take the containing group first, then the view.
     */
    float getXOffset(ViewGroup item, View view);

    float getYOffset(ViewGroup item,  View view);
}
