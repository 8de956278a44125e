package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Binds Company items to cells with a title and a rounded logo. Each logo gets a click listener
 * that tells listener the item's position.
 */
public final class LinkedCompanyAdapter extends RecyclerAdapter {
    public Context context;
    public ArrayList items;
    public ImageSelectionListener listener;
    public AppSettings2 settings;
    public String baseUrl;
    public int cornerRadius;
    public int cardColor;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // All cells share one view type, so onCreateViewHolder ignores viewType.
        return -1;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        LinkedCompanyHolder h = (LinkedCompanyHolder) holder;
        // items must hold Company objects, or this cast throws.
        Company el = (Company) this.items.get(position);
        TextView titleView = h.nameView;
        ImageView imageView = h.logoView;
        titleView.setText(el.getName(this.settings));

        // logoUrl must not be null. startsWith is called on it directly. If baseUrl already ends
        // in "/", the joined URL gets a double slash.
        String logoPath = el.logoUrl;
        // Relative logo paths are resolved against the base URL
        String imagePath = logoPath.startsWith("http://") || logoPath.startsWith("https://") ? logoPath : this.baseUrl + "/" + logoPath;

        // The transforms are passed center crop first, then rounded corners of cornerRadius. A
        // ColorDrawable in cardColor is also handed to the request.
        Glide.with(this.context).load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(new ColorDrawable(this.cardColor))
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(this.cornerRadius)))
                .into(imageView);

        imageView.setOnClickListener(new CompanyClickListener(this, position, 1));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflaterHelper.inflate(parent, R.layout.cell_linked_company, parent, false);
        LinkedCompanyHolder h = new LinkedCompanyHolder(view);
        h.logoView = (ImageView) view.findViewById(R.id.imageView);
        h.nameView = (TextView) view.findViewById(R.id.textView);
        return h;
    }
}
