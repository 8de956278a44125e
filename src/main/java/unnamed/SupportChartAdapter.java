/*
 * Adapter that shows one rounded icon cell per support item in SupportActivity. Each bound image
 * picks one of two logos from the item's type and gets a click listener that carries the item.
 * Every cell uses the same layout and view type -1.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.SupportActivity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class SupportChartAdapter extends RecyclerAdapter {
    public int cornerRadius;
    public SupportActivity activity;
    public ArrayList items;
    public CallbackDispatcher2 helper;

    @Override
    public final int getItemViewType(int i) {
        return -1;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {

                // The cell is inflated without attaching it to the parent. The holder caches the
                // ImageView so binding skips the lookup.
                View inflate = LayoutInflaterHelper.inflate(viewGroup, R.layout.cell_support_chart, viewGroup, false);
                ImageViewHolder viewHolderBase = new ImageViewHolder(inflate);
                viewHolderBase.imageView = inflate.findViewById(R.id.imageView);
                return viewHolderBase ;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int i) {

                ImageViewHolder viewHolder = (ImageViewHolder)holder ;
                ImageView imageView = viewHolder.imageView;

                SupportItem supportItem = (SupportItem)items.get(i);

                // A parsed type of 1 chooses one logo drawable and any other value chooses the
                // other. Glide rounds it by cornerRadius pixels and loads it into the view without
                // blocking.
                RequestBuilder m = (RequestBuilder) Glide.with(activity)
                        .load(LayoutInflaterHelper.parseType(supportItem.type) != 1 ? R.drawable.ic_telegram_circle_logo : R.drawable.ic_wa_green_01)
                        .transform(new RoundedCorners(cornerRadius));
                m.into(imageView);

                // The listener gets this adapter and the item bound at this position, so a click
                // acts on that row's item.
                imageView.setOnClickListener(new ActionClickListener3(this, 12, supportItem));
    }
}
