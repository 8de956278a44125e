/*
 * RecyclerView adapter for exposition cards that shows a filtered view of allItems. Each card
 * shows a logo, a localized title and description, and a formatted date range. filter rebuilds
 * filteredItems and notifies the view. onCreateViewHolder inflates a footer or card layout by view
 * type, and onBindViewHolder fills cards and skips footers. The three date formats, textFormatter,
 * currentYear and activity are not assigned here and must be set before any bind.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ExpositionAdapter extends RecyclerAdapter {
    public ArrayList allItems;
    public ArrayList filteredItems;
    public String query;
    public ExpositionListener listener;
    public AppSettings2 textFormatter;
    public SimpleDateFormat timeFormat;
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat yearFormat;
    public String currentYear;
    public ExpositionsActivity activity;

    @Override
    public final int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions beyond the filtered list map to the footer type 3.
        if (position < this.filteredItems.size())
            return 1;
        return 3; // footer cell
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        ExpositionViewHolder holder = (ExpositionViewHolder) viewHolder;
        SimpleDateFormat simpleDateFormat = this.dateFormat;
        SimpleDateFormat simpleDateFormat2 = this.timeFormat;
        AppSettings2 appSettings2 = this.textFormatter;

        int adapterPosition = position;
        TextView textView = holder.descriptionTextView;
        TextView textView2 = holder.nameTextView;
        View view = holder.requestAccessView;
        TextView textView3 = holder.durationTextView;
        // Footer cells have no data to bind.
        if (getItemViewType(adapterPosition) == 3)
            return;

        EventConfig exposition = (EventConfig) this.filteredItems.get(adapterPosition);
        // The logo URL is picked from three language variants by textFormatter. Disk caching is
        // disabled, and no_image is shown while loading.
        Glide.with(this.activity).
                load(appSettings2.pickLocalizedText(exposition.imageUrl, exposition.imageEnUrl, exposition.imageLang3Url)).
                diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.no_image).centerCrop().into(holder.logoImageView);

        long startTime = exposition.startTime;
        long endTime = exposition.endTime;
        // A start and end both zero or negative mean no schedule, so the duration text is cleared.
        if (startTime <= 0 && endTime <= 0) {
            textView3.setText("");
        }
        else {
            String format = simpleDateFormat2.format(Long.valueOf(startTime));
            String format2 = simpleDateFormat.format(Long.valueOf(startTime));
            String format3 = simpleDateFormat2.format(Long.valueOf(endTime));
            String format4 = simpleDateFormat.format(Long.valueOf(endTime));
            // When start and end fall on the same formatted date, it is printed once: time, dash,
            // time, date. Otherwise each time is followed by its own date. An empty start date
            // also takes the two-date form.
            if (TextUtils.isEmpty(format2) || !format2.equalsIgnoreCase(format4)) {
                Locale locale = Locale.US;
                textView3.setText(format + " " + format2 + " — " + format3 + " " + format4);
            }
            else {
                Locale locale2 = Locale.US;
                textView3.setText(format + " — " + format3 + " " + format2);
            }
            // The start year is appended only when it differs from currentYear, so ranges in the
            // current year show no year.
            String format5 = this.yearFormat.format(Long.valueOf(startTime));
            if (!format5.equalsIgnoreCase(this.currentYear)) {
                textView3.setText(String.format(Locale.US, "%s %s", textView3.getText(), format5));
            }
        }

        holder.itemView.setOnClickListener(new ActionClickListener3(this, 5, exposition));

        // Cells reaching this point are type 1, since footers returned earlier, so
        // requestAccessView ends up hidden.
        if (getItemViewType(adapterPosition) != 1) {
            view.setVisibility(View.VISIBLE);
        }
        else {
            view.setVisibility(View.GONE);
        }
        // Visibility is reset on each bind because holders are recycled between positions.
        holder.endedTextView.setVisibility(View.GONE);
        textView3.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);

        // Titles and descriptions are rendered as HTML after the language pick.
        textView2.setText(Html.fromHtml(appSettings2.pickLocalizedText(exposition.titleRu, exposition.titleEn, exposition.nameLang3)));
        textView.setText(Html.fromHtml(appSettings2.pickLocalizedText(exposition.description, exposition.descriptionEn, exposition.descriptionLang3)));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate;
        // View type 3 inflates the footer layout; every other type inflates the exposition card.
        if (viewType == 3)
            inflate = LayoutInflaterHelper.inflate(viewGroup, R.layout.cell_made_by_dranomex, viewGroup, false);
        else
            inflate = LayoutInflaterHelper.inflate(viewGroup, R.layout.cell_exposition, viewGroup, false);
        ExpositionViewHolder holder = new ExpositionViewHolder(inflate);
        CardView cardView = (CardView) inflate.findViewById(R.id.cardView);
        // findViewById yields null for any id the inflated layout lacks. Binding never reads
        // footer holders.
        holder.nameTextView = (TextView) inflate.findViewById(R.id.nameTextView);
        holder.descriptionTextView = (TextView) inflate.findViewById(R.id.descriptionTextView);
        holder.logoImageView = (ImageView) inflate.findViewById(R.id.logoImageView);
        holder.durationTextView = (TextView) inflate.findViewById(R.id.durationTextView);
        holder.requestAccessView = inflate.findViewById(R.id.requestAccessTextView);
        holder.endedTextView = (TextView) inflate.findViewById(R.id.endedTextView);
        return holder;
    }

    /**
     * A null or empty query restores every item. Otherwise only items whose searchIndex contains
     * the lowercased query are kept, in allItems order. For example, "Expo" keeps an item whose
     * index contains "expo".
     */
    public final void filter(String str) {
        this.query = str;
        // filteredItems is cleared and refilled in place, so the adapter keeps the same list
        // instance.
        ArrayList arrayList = this.filteredItems;
        arrayList.clear();
        if (!TextUtils.isEmpty(str)) {
            Iterator it = this.allItems.iterator();
            while (it.hasNext()) {
                EventConfig exposition = (EventConfig) it.next();
                if (exposition.searchIndex.contains(str.toLowerCase())) {
                    arrayList.add(exposition);
                }
            }
        }
        else {
            arrayList.addAll(this.allItems);
        }
        notifyDataSetChanged();
    }
}
