/*
 * allItems keeps every row, and applyFilter rebuilds filteredItems from it whenever the query or
 * the chip choices change. Every position the adapter and its listener use indexes filteredItems.
 * Binding picks localized texts through settings and loads images with Glide. For exhibitors it
 * shows the favourite mark from the company's stored set and wires the user's changes back to
 * listener.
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
import java.util.HashSet;

/**
 * A list of exhibitors (PageSchemeInfo rows with their company) or of novelties, then a banner
 * row when there are images. The rows are narrowed to those containing query and, for each chip
 * group with chosen chips, to those in one of the chosen categories. A tap on a row and a change
 * of its favourite mark go to listener. In mapMode (the map's company search) the rows have no
 * favourite mark.
 */
public final class ExhibitorsAdapter extends RecyclerAdapter {
    public final Context context;
    /**
     * Chip groups whose chosen chips narrow the list; null means no narrowing by category.
     */
    public final ArrayList groups;
    public final ArrayList images;
    public final ItemListener listener;
    public final AppSettings2 settings;
    public final ArrayList allItems;
    /**
     * Replaced by a new list on each applyFilter rather than edited in place.
     */
    public ArrayList filteredItems;
    public String query = "";
    public boolean mapMode;

    public ExhibitorsAdapter(Context context, ArrayList items, ArrayList groups, ArrayList images, ItemListener listener) {
        this.context = context;
        this.allItems = items;
        // A copy, so the list starts unfiltered and later changes to filteredItems never touch
        // allItems.
        this.filteredItems = new ArrayList(items);
        this.groups = groups;
        this.images = images;
        this.listener = listener;
        this.settings = AppSettings2.getInstance(context);
    }

    public ExhibitorsAdapter(Context context, ArrayList items, ArrayList groups, ItemListener listener) {
        this(context, items, groups, null, listener);
    }

    /** Refills filteredItems from allItems by query and the chosen chips. */
    public final void applyFilter() {
        // Both the query and each item's search text are lowercased, so matching ignores case: the
        // query "Hall" matches "hall 3b".
        String text = this.query == null ? "" : this.query.toLowerCase();
        this.filteredItems = new ArrayList();
        for (Object item : this.allItems) {
            if ((text.isEmpty() || getSearchText(item).toLowerCase().contains(text)) && inChosenCategories(item)) {
                this.filteredItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /** The names, short description and stand an exhibitor or novelty is found by. */
    public final String getSearchText(Object item) {
        if (item instanceof Novelty) {
            Novelty novelty = (Novelty) item;
            return novelty.productName + " " + novelty.productNameEn + " " + novelty.productNameLang3 + " "
                    + novelty.firmName + " " + novelty.firmNameEn + " " + novelty.firmNameLang3;
        }
        PageSchemeInfo exhibitor = (PageSchemeInfo) item;
        Company company = exhibitor.scheme;
        // prepare builds searchText on first use and keeps it on the company, so later filters
        // reuse it.
        if (company.searchText == null) {
            company.prepare();
        }
        // The stand name is appended, so a search by stand number also finds the exhibitor.
        return company.searchText + " " + exhibitor.name;
    }

    /** Whether the item lies in one of the chosen chips of every group that has chosen chips. */
    public final boolean inChosenCategories(Object item) {
        if (this.groups == null) {
            return true;
        }
        for (Object entry : this.groups) {
            ChipGroupItem group = (ChipGroupItem) entry;
            // A group with no chosen chips places no limit.
            if (group.selectedItems == null || group.selectedItems.isEmpty()) {
                continue;
            }
            HashSet categories = new HashSet();
            // A novelty has a single category, and that one id is checked against every group.
            if (item instanceof Novelty) {
                categories.add(Long.valueOf(((Novelty) item).categoryId));
            } else if (((PageSchemeInfo) item).extras.get(group.id) != null) {
                categories.addAll((HashSet) ((PageSchemeInfo) item).extras.get(group.id));
            }
            // Within one group any chosen chip is enough, but every group must match. With group A
            // chosen {3, 5} and group B chosen {7}, an exhibitor with A-categories {5, 9} and no B
            // entry is dropped.
            boolean found = false;
            for (Object chip : group.selectedItems) {
                if (categories.contains(((ChipGroupItem) chip).id)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int getItemCount() {
        // Example: 4 matching rows and some images give 5 items; with no images, 4.
        return this.filteredItems.size() + (this.images != null && !this.images.isEmpty() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // The banner takes the position just past the rows: with 4 rows, positions 0 to 3 are rows
        // and 4 is the banner.
        return position == this.filteredItems.size() ? 1 : 0;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflaterHelper.inflate(parent, viewType == 1 ? R.layout.cell_expo_program_banners : R.layout.cell_exhibitor, parent, false);
        return new EventViewHolder(view, this.listener);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        EventViewHolder holder = (EventViewHolder) viewHolder;
        if (getItemViewType(position) == 1) {
            // The pager's adapter is built only once, so rebinding the banner keeps its pages.
            if (holder.viewPager.getAdapter() == null) {
                holder.viewPager.setAdapter(this.listener.buildAdapter(this.images));
            }
            return;
        }
        AppSettings2 settings = this.settings;
        Object item = this.filteredItems.get(position);
        String name;
        String description;
        String stand;
        String image;
        boolean favorite;
        if (item instanceof Novelty) {
            Novelty novelty = (Novelty) item;
            name = settings.pickLocalizedText(novelty.productName, novelty.productNameEn, novelty.productNameLang3);
            description = settings.pickLocalizedText(novelty.firmName, novelty.firmNameEn, novelty.firmNameLang3);
            stand = settings.pickLocalizedText(novelty.numberStand, novelty.numberStandEn, novelty.numberStandLang3);
            image = novelty.image;
            favorite = false;
        } else {
            PageSchemeInfo exhibitor = (PageSchemeInfo) item;
            Company company = exhibitor.scheme;
            name = company.getName(settings);
            description = settings.pickLocalizedText(company.shortDescRu, company.shortDescEn, company.shortDescLang3);
            stand = exhibitor.name;
            image = company.logoUrl;
            // The mark is on when the company's favourite set holds this row's version.
            favorite = company.favoriteExpositionIds.contains(exhibitor.version);
        }
        // The name may hold HTML markup, so it is rendered rather than shown as raw text.
        holder.nameTextView.setText(name == null ? "" : Html.fromHtml(name));
        SpeakerListAdapter.setOptionalText(holder.descriptionTextView, description);
        SpeakerListAdapter.setOptionalText(holder.hallNameTextView, stand);
        if (!TextUtils.isEmpty(image)) {
            String url = image.toLowerCase().startsWith("http") ? image : settings.getApiHost() + image;
            Glide.with(this.context).load(url).placeholder(R.drawable.no_image).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.no_image);
        }
        // The listener is removed while the stored mark is shown, so only the user's change
        // reaches listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(this.mapMode || item instanceof Novelty ? View.GONE : View.VISIBLE);
        holder.checkBox.setChecked(favorite);
        // The position is read when the box is tapped, not when it is bound, so it stays right
        // after rows shift.
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> this.listener.setItemExpanded(holder.getAdapterPosition(), checked));
    }
}
