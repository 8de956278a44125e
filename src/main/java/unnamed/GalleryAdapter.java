/*
 * Binds the url of each RowImageItem in items to an image cell. Relative urls are resolved against
 * the API host. onCreateViewHolder wires each cell's click to listener, and onBindViewHolder loads
 * the image with Glide.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

/**
 * A grid of gallery images (RowImageItem rows of ExpoGallery or CompGallery). A tap on an image
 * tells listener its position.
 */
public final class GalleryAdapter extends RecyclerAdapter {
    public final Context context;
    public final ArrayList items;
    public final ImageSelectionListener listener;
    public final String baseUrl;

    public GalleryAdapter(Context context, ArrayList items, ImageSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // The host is read once and stored in a final field, so later settings changes are not
        // seen by this adapter.
        this.baseUrl = AppSettings2.getInstance(context).getApiHost();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflaterHelper.inflate(parent, R.layout.cell_gallery_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        holder.imageView = (ImageView) view;
        // The position is read when the tap happens, not when the row was bound, so it follows
        // moves; it can be RecyclerView.NO_POSITION (-1) while the list is changing.
        view.setOnClickListener(v -> this.listener.onImageSelected(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        String url = ((RowImageItem) this.items.get(position)).url;
        if (url != null && !url.toLowerCase().startsWith("http")) {
            url = this.baseUrl + url;
        }
        Glide.with(this.context).load(url).placeholder(R.drawable.no_image).into(((ImageViewHolder) viewHolder).imageView);
    }
}
