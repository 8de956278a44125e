/*
 * View holder that adds nothing to BaseViewHolder beyond its constructor.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
