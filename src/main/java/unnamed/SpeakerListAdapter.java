/*
 * Keeps two lists: allItems, the full programme, and items, the rows shown after applyFilter.
 * Counts, view types and binding all use items, with one banner row added at position items.size()
 * when images is non-empty. Removing a row drops it from both lists. Each bind rebuilds the row's
 * texts, speakers and labels and re-attaches the favourite listener, which reports to content with
 * the holder's current position.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranomex.leader.eventreg.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The programme list: one row per programme item, then a banner row when there are images, so a
 * row's position is its index in items. A tap on a row and a change of its favourite mark go to
 * content. query narrows the rows to those whose name contains it.
 */
public final class SpeakerListAdapter extends RecyclerAdapter {
    public final Context context;
    public final ArrayList images;
    public final ItemListener content;
    public final boolean favorites;
    public final boolean hallVisible;
    public final Map directories;
    public final AppSettings2 settings;
    public final String baseUrl;
    /**
     * allItems is the caller's own list, so remove() changes the caller's list too; items starts
     * as a copy.
     */
    public ArrayList allItems;
    public ArrayList items;
    /**
     * Starts empty so applyFilter keeps every row until something is typed.
     */
    public String query = "";
    public boolean speakersHidden;
    public boolean detailsEnabled;
    /**
     * False by default, so rows hide their description until it is set.
     */
    public boolean descriptionEnabled;
    public boolean labelFilterEnabled;
    public int cornerRadius;
    public int cardColor;

    public SpeakerListAdapter(Context context, ArrayList items, ArrayList images, ItemListener content, boolean favorites, boolean hallVisible, Map directories) {
        this.context = context;
        this.images = images;
        this.allItems = items;
        this.items = new ArrayList(items);
        this.content = content;
        this.favorites = favorites;
        this.hallVisible = hallVisible;
        this.directories = directories;
        this.settings = AppSettings2.getInstance(context);
        this.baseUrl = this.settings.getApiHost();
    }

    /** A speaker of a programme item: photo and name, as shown in the rows and the details. */
    public static View createSpeakerView(Context context, AppSettings2 settings, String serverHost, Speaker speaker, int color) {
        // Inflated without a parent; the caller adds it to a layout, as onBindViewHolder does.
        View view = LayoutInflater.from(context).inflate(R.layout.cell_program_speaker, null);
        TextView nameView = view.findViewById(R.id.nameTextView);
        nameView.setText(settings.pickLocalizedText(speaker.name, speaker.nameEn, speaker.nameLang3));
        nameView.setTextColor(color);
        ImageView imageView = view.findViewById(R.id.imageView);
        if (!TextUtils.isEmpty(speaker.image)) {
            String url = speaker.image.toLowerCase().startsWith("http") ? speaker.image : serverHost + speaker.image;
            Glide.with(context).load(url).circleCrop().into(imageView);
        } else {
            // A speaker without an image shows only the name, the photo view being removed from
            // the layout.
            imageView.setVisibility(View.GONE);
        }
        return view;
    }

    /** Keeps the rows whose name contains query, ignoring case; an empty query keeps them all. */
    public final void applyFilter() {
        // A new list is built rather than cleared, so items never refers to allItems; e.g. the
        // query "exp" keeps "Expo opening" but not "Lunch".
        this.items = new ArrayList();
        for (Object entry : this.allItems) {
            ProgramItem item = (ProgramItem) entry;
            String name = this.settings.pickLocalizedText(item.name, item.nameEn, item.nameLang3);
            // Names are picked in the current language; a null name never matches a non-empty
            // query.
            if (TextUtils.isEmpty(this.query) || (name != null && name.toLowerCase().contains(this.query.toLowerCase()))) {
                this.items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public final void remove(int position) {
        // items.remove returns the removed item, which is then removed from allItems by equality,
        // so a later filter does not bring it back.
        this.allItems.remove(this.items.remove(position));
        notifyItemRemoved(position);
    }

    @Override
    public final int getItemCount() {
        // The banner row counts only when images is non-null and non-empty; e.g. 5 items and 2
        // images give 6 rows.
        return this.items.size() + (this.images != null && !this.images.isEmpty() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // With 5 items, position 5 is the banner (type 1); without images that position never
        // occurs.
        return position == this.items.size() ? 1 : 0;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflaterHelper.inflate(parent, viewType == 1 ? R.layout.cell_expo_program_banners : R.layout.cell_expo_program_item, parent, false);
        return new EventViewHolder(view, this.content);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        EventViewHolder holder = (EventViewHolder) viewHolder;
        if (getItemViewType(position) == 1) {
            // The pager's adapter is set only the first time the banner holder is bound, so a
            // reused holder keeps its pages.
            if (holder.viewPager.getAdapter() == null) {
                holder.viewPager.setAdapter(this.content.buildAdapter(this.images));
            }
            return;
        }
        ProgramItem item = (ProgramItem) this.items.get(position);
        AppSettings2 settings = this.settings;
        holder.nameTextView.setText(Html.fromHtml(settings.pickLocalizedText(item.name, item.nameEn, item.nameLang3)));
        setOptionalText(holder.prenameTextView, settings.pickLocalizedText(item.prename, item.prenameEn, item.prenameLang3));
        // Passing null hides the hall line when hallVisible is false; the description works the
        // same way below.
        setOptionalText(holder.hallNameTextView, this.hallVisible ? settings.pickLocalizedText(item.hallName, item.hallEnName, item.hallLang3Name) : null);
        setOptionalText(holder.descriptionTextView, this.descriptionEnabled ? settings.pickLocalizedText(item.description, item.descriptionEn, item.descriptionLang3) : null);
        // Times are the event's local (Moscow) times, like on the details screen.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timeFormat.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
        // Dates and times use the fixed zone, not the device's: a start stored as 07:00 UTC reads
        // 10:00.
        holder.dateTextView.setText(dateFormat.format(item.getStartDate()));
        holder.durationTextView.setText(timeFormat.format(item.getStartDate()) + " \u2014 " + timeFormat.format(item.getEndDate()));
        // Speaker views left from the previous bind are removed first, because holders are reused.
        holder.speakersLinearLayout.removeAllViews();
        if (!this.speakersHidden && item.speakers != null) {
            int color = this.context.getResources().getColor(R.color.defaultTextColor);
            for (Object speaker : item.speakers) {
                holder.speakersLinearLayout.addView(createSpeakerView(this.context, settings, this.baseUrl, (Speaker) speaker, color));
            }
        }
        // item.labels holds label ids; the row names them from the label directory.
        ArrayList labelNames = new ArrayList();
        // Splitting on runs of non-digits accepts any separator: "3, 17;x" gives 3 and 17, and a
        // leading separator gives an empty first part that is skipped below.
        for (String id : TextUtils.isEmpty(item.labels) ? new String[0] : item.labels.split("[^0-9]+")) {
            // Ids are looked up as Long keys; an id not in the directory adds no name.
            ChipGroupItem label = id.isEmpty() ? null : (ChipGroupItem) this.directories.get(Long.valueOf(id));
            if (label != null) {
                labelNames.add(label.getName(settings));
            }
        }
        // With no named labels the joined text is empty and the labels line is hidden.
        setOptionalText(holder.labelsTextView, TextUtils.join(", ", labelNames));
        // The listener is removed while the stored mark is shown, so only the user's change
        // reaches content.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.favoriteExpositionIds.contains(item.expositionId));
        // The holder's current position is read when the box changes, not the position of this
        // bind.
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> this.content.setItemExpanded(holder.getAdapterPosition(), checked));
    }

    /** Shows the HTML text, or hides the view when there is none. */
    public static void setOptionalText(TextView view, String text) {
        // A layout without this view is allowed: a null view is ignored.
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(Html.fromHtml(text));
            view.setVisibility(View.VISIBLE);
        }
    }
}
