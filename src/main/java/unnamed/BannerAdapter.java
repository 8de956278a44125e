package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

/**
 * The map's banners (MobAppImages of types 12 and 13) in a two-column grid: a banner of type 12
 * fills the row, the others take one column of itemWidth. A tap on a banner tells listener its
 * position.
 */
public final class BannerAdapter extends RecyclerAdapter {
    public Context context;
    public CallbackDispatcher2 listener;
    public ArrayList items;
    public AppSettings2 settings;
    public int itemWidth;
    public int cornerRadius;
    public int backgroundColor;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(this.backgroundColor);
        ImageViewHolder holder = new ImageViewHolder(imageView);
        holder.imageView = imageView;
        imageView.setOnClickListener(v -> this.listener.onItemClick(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        ExpoImage image = (ExpoImage) this.items.get(position);
        // Banners are half as high as a column is wide.
        int width = image.typeId == 12 ? ViewGroup.LayoutParams.MATCH_PARENT : this.itemWidth;
        holder.imageView.setLayoutParams(new RecyclerView.LayoutParams(width, this.itemWidth / 2));
        Glide.with(this.context).load(image.getImageUrl(this.context, this.settings))
                .placeholder(R.drawable.no_image)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(this.cornerRadius)))
                .into(holder.imageView);
    }
}
