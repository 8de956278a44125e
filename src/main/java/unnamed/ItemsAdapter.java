/*
 * Binds Item rows into exhibitor cells and sends a tapped row's position to callback. Title and
 * text are picked by AppSettings2 for the current language and rendered from HTML. Each card shows
 * the same caption, title. The card's image is the item's own image, else its company's logo, else
 * a placeholder.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

/**
 * The products of an exposition's companies (Item rows): image, title, the start of the text and
 * the exposition's title. A tap on a row goes to callback.
 */
public final class ItemsAdapter extends RecyclerAdapter {
    public final Context context;
    public final String title;
    public final CallbackDispatcher2 callback;
    public final AppSettings2 settings;
    public ArrayList<Item> items;

    public ItemsAdapter(Context context, ArrayList items, String title, CallbackDispatcher2 callback) {
        this.context = context;
        this.items = items;
        this.title = title;
        this.callback = callback;
        this.settings = AppSettings2.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflaterHelper.inflate(parent, R.layout.cell_exhibitor, parent, false);
        EventViewHolder holder = new EventViewHolder(view, null);
        // The position is read when the tap happens, so it matches the row the holder shows at
        // that moment.
        view.setOnClickListener(v -> this.callback.onItemClick(holder.getAdapterPosition()));
        // The exhibitor cell's check box has no use in this list, so it is hidden once when the
        // holder is made.
        holder.checkBox.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        EventViewHolder holder = (EventViewHolder) viewHolder;
        Item item = this.items.get(position);
        AppSettings2 settings = this.settings;
        holder.nameTextView.setText(Html.fromHtml(String.valueOf(settings.pickLocalizedText(item.title, item.titleEn, item.titleLang3))));
        String text = settings.pickLocalizedText(item.fulltext, item.fulltextEn, item.fulltextLang3);
        // Empty or null text leaves the description blank and is not passed to Html.fromHtml.
        holder.descriptionTextView.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
        holder.hallNameTextView.setText(this.title);
        // For example, an item with no image but a logo "/logo.png" shows the logo.
        String image = !TextUtils.isEmpty(item.image) ? item.image : item.companyLogo;
        if (!TextUtils.isEmpty(image)) {
            // The prefix test ignores case and also matches "https". A relative path such as
            // "/img/a.png" gets the API host put in front of it.
            String url = image.toLowerCase().startsWith("http") ? image : settings.getApiHost() + image;
            Glide.with(this.context).load(url).placeholder(R.drawable.no_image).into(holder.imageView);
        } else {
            // The placeholder is set here so a reused holder does not keep an earlier row's
            // picture.
            holder.imageView.setImageResource(R.drawable.no_image);
        }
    }
}
