/*
 * Serves three different lists through one RecyclerView adapter, with the mode fixed by which
 * constructor runs: viewType 0 is a news feed read from the database, 1 is a search row followed
 * by groups of removable chips, and 2 is a list of visitor badges. The shared fields change
 * meaning with the mode. items holds News, ChipGroupItem or VisitorBadge objects, auxData holds a
 * date formatter, the AppSettings2 instance or a map of status labels, and callback holds the
 * matching dispatcher. Every override switches on viewType, so a new mode needs a branch in each
 * of them.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.dranomex.leader.eventreg.NewsActivity;
import com.dranomex.leader.eventreg.R;
import com.google.android.material.chip.Chip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public final class MixedListAdapter extends RecyclerAdapter {
    /**
     * Adapter mode: 0 news, 1 chip groups, 2 visitors. It is not the per-row view type, which
     * getItemViewType derives from it.
     */
    public final int viewType;
    public final Context context;
    /**
     * Prefix for relative image paths in modes 0 and 2. In mode 1 it holds the constructor's text,
     * which row 0 puts into the search field.
     */
    public String baseUrl;
    public ArrayList items;
    /**
     * callback is cast to the mode's dispatcher type when holders are created in modes 0 and 2.
     * auxData is cast to the mode's helper type while binding.
     */
    public final Object callback, auxData;

    /**
     * Mode 1 keeps the caller's list itself rather than a copy, so the caller's later changes show
     * after a notify. Here baseUrl is the initial search text.
     */
    public MixedListAdapter(Context context, ArrayList chipGroupItems, String baseUrl, ConsensusValue callback) {
        super();
        viewType = 1;
        this.context = context;
        this.callback = callback;

        items = chipGroupItems;
        auxData = AppSettings2.getInstance(context);

        AppSettings2.getInstance(context).getLanguage2();

        this.baseUrl = baseUrl;
    }

    /**
     * Mode 2: statusLabels maps a Long print count to the label shown on each visitor, and images
     * come from the settings API host.
     */
    public MixedListAdapter(Context context, ArrayList visitors, HashMap statusLabels, ActionDispatcher callback) {
        super();
        viewType = 2;
        this.context = context;
        items = visitors;
        auxData = statusLabels;
        this.baseUrl = AppSettings2.getInstance(context).getApiHost();
        this.callback = callback;
        int rightPadding = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics()));
    }

    /**
     * Mode 0 loads the list once here, so later changes to the News table appear only in a new
     * adapter. activeExpositionId must not be null, because it is unboxed for the query argument.
     */
    public MixedListAdapter(NewsActivity context, Long activeExpositionId, ExpositionDao2 dbHelper, CallbackDispatcher2 callback) {
        super();
        viewType = 0;
        items = new ArrayList();
        auxData = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.US);

        this.context = context;
        this.baseUrl = AppSettings2.getInstance(context).getApiHost();
        this.callback = callback;

        int leftPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, context.getResources().getDisplayMetrics());
        {
            items.clear();

            // Selects the exposition's rows with isorgnews equal to 1, newest publish_up first, so
            // position 0 holds the latest item.
            Cursor cursor = dbHelper.database.query("News", null, "exposition_id = ? AND isorgnews =? ",
                    new String[]{String.valueOf((long) activeExpositionId), "1"}, null, null, "publish_up DESC");
            ArrayList newsList = new ArrayList<>();
            // An empty result makes moveToFirst return false and leaves the list empty. Otherwise
            // readNews turns each row into a News, in cursor order.
            if (cursor.moveToFirst()) {
                do {
                    newsList.add(ExpositionDao2.readNews(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();

            items.addAll(newsList);
            // Observers are told the content was replaced as a whole.
            notifyDataSetChanged();
        }
    }

    /**
     * In mode 0 the row id is the news id, so the id follows the item rather than its position.
     * Other modes use the default.
     */
    @Override
    public long getItemId(int position)
    {
        return viewType == 0? ((News)items.get(position)).id: super.getItemId(position);
    }

    /**
     * Mode 1 gives row 0 type 0 for the search layout and every later row type 1. Mode 2 gives
     * every row type 2, and mode 0 uses the default type.
     */
    @Override
    public int getItemViewType(int position)
    {
        return viewType == 1? ((position == 0)? 0: 1): (viewType == 2? 2: super.getItemViewType(position));
    }

    /**
     * Mode 1 counts one extra row for the search field, so three groups make four rows. Other
     * modes show one row per item.
     */
    @Override
    public final int getItemCount() {
        switch(viewType) {
            case 0: {
                return items.size();
            }
            case 1: {
                return items.size() + 1;
            }
            default: {
                return items.size();
            }
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewIndex) {
        switch(viewType) {
            case 0: {
                View view = LayoutInflaterHelper.inflate(parent, R.layout.cell_news, parent, false);
                var activity = (NewsActivity)context;
                activity.getResources().getString(R.string.expand);
                activity.getResources().getString(R.string.collapse);
                NewsViewHolder newsHolder = new NewsViewHolder(view);
                newsHolder.callback = (CallbackDispatcher2)callback;
                newsHolder.titleTextView = view.findViewById(R.id.titleTextView);
                newsHolder.descriptionTextView = view.findViewById(R.id.descriptionTextView);
                newsHolder.imageView = view.findViewById(R.id.imageView);
                newsHolder.dateTextView = view.findViewById(R.id.dateTextView);
                AppCompatButton moreButton = view.findViewById(R.id.moreButton);
                // Click codes: 0 for the whole cell, 1 for the more button, 2 for the description
                // text.
                view.setOnClickListener(new NewsClickListener(newsHolder, 0));
                moreButton.setOnClickListener(new NewsClickListener(newsHolder, 1));
                newsHolder.descriptionTextView.setOnClickListener(new NewsClickListener(newsHolder, 2));
                return newsHolder;
            }
            case 1: {
                // Type 0 gets the search layout and type 1 the group layout. Both share one holder
                // class, and views missing from the inflated layout come back null, which is why
                // each lookup below that gets a listener or is hidden is checked first.
                View view =
                        viewIndex == 0? LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_rubricators_search_sg, parent, false):
                                LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_rubricators_group, parent, false);
                // The dispatcher stored on the holder is the one the editor's Done action uses to
                // open the search dialog.
                ActionDispatcher dispatcher = new ActionDispatcher(26, MixedListAdapter.this);
                ChipSearchViewHolder searchHolder = new ChipSearchViewHolder(view);
                SearchTextWatcher textWatcher = new SearchTextWatcher(7, searchHolder);
                Button searchButton = view.findViewById(R.id.searchButton);
                ImageButton clearTextButton = view.findViewById(R.id.clearTextButton);
                searchHolder.clearTextButton = clearTextButton;
                // The complete chip, when the layout has one, is always hidden in this list.
                Chip completeChip = view.findViewById(R.id.completeChip);
                if (completeChip != null) {
                    completeChip.setVisibility(View.GONE);
                }
                searchHolder.actionDispatcher = dispatcher;
                EditText searchEditText = view.findViewById(R.id.searchEditText);
                searchHolder.searchEditText = searchEditText;
                searchHolder.chipGroup = view.findViewById(R.id.chipGroup);
                searchHolder.titleTextView = view.findViewById(R.id.titleTextView);
                searchHolder.addButton = view.findViewById(R.id.addChip);
                if (searchEditText != null) {
                    searchEditText.addTextChangedListener(textWatcher);
                }
                if (searchButton != null) {
                    searchButton.setOnClickListener(new SearchButtonClickListener(searchHolder, 0));
                }
                if (clearTextButton != null) {
                    clearTextButton.setOnClickListener(new SearchButtonClickListener(searchHolder, 1));
                }
                if (searchEditText != null) {
                    searchEditText.setOnEditorActionListener(new SearchEditorActionListener(searchHolder));
                }
                return searchHolder;
            }
            default: {
                View view = null;
                // View type 0 inflates the plain visitor cell, 1 the refine-search button cell and
                // 2 the sg cell. getItemViewType gives 2 for every mode-2 row.
                switch (viewIndex) {
                    case 0:
                        view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_visitor, parent, false);
                        break;
                    case 1:
                        view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_visitors_refine_search_button, parent, false);
                        break;
                    case 2:
                        view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_visitor_sg, parent, false);
                        break;
                }
                VisitorViewHolder visitorHolder = new VisitorViewHolder(view);
                visitorHolder.dispatcher = (ActionDispatcher)callback;
                visitorHolder.companyNameTextView = view.findViewById(R.id.companyNameTextView);
                visitorHolder.postTextView = view.findViewById(R.id.postTextView);
                visitorHolder.avatarImageView = view.findViewById(R.id.avatarImageView);
                visitorHolder.fullnameTextView = view.findViewById(R.id.fullnameTextView);
                TextView emptyText = view.findViewById(R.id.emptyText);
                visitorHolder.visitorSyncedLayout = view.findViewById(R.id.visitTextView);
                visitorHolder.visitorStatusTextView = view.findViewById(R.id.visitorStatusTextView);
                Button refineSearchButton = view.findViewById(R.id.refineSearchButton);
                visitorHolder.refineSearchButton = refineSearchButton;
                // Only a layout with a refine button gets code 0 on it, while every cell gets code
                // 1 for a click on the row.
                if (refineSearchButton != null) {
                    refineSearchButton.setOnClickListener(new VisitorClickListener(visitorHolder, 0));
                }
                view.setOnClickListener(new VisitorClickListener(visitorHolder, 1));
                return visitorHolder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {

        switch(viewType) {
            case 0: {
                var activity = (NewsActivity)context;
                NewsViewHolder mHolder = (NewsViewHolder)holder;
                News item = (News)items.get(position);
                boolean hasImage = !TextUtils.isEmpty(item.imagePath);
                // Visibility is set on every bind because holders are recycled, so a row without
                // an image path does not keep a previous row's image visible.
                mHolder.imageView.setVisibility(hasImage? View.VISIBLE: View.GONE);


                if(hasImage) {
                    // The relative path is joined to baseUrl, and no_image shows as the
                    // placeholder until the image arrives.
                    Glide.with(activity)
                            .load(baseUrl + item.imagePath)
                            .placeholder(R.drawable.no_image)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .transform(new MultiTransformation(new CenterCrop()))
                            .into(mHolder.imageView);
                }

                SimpleDateFormat sdf = (SimpleDateFormat)auxData;
                // The Date is built from publishUp as epoch milliseconds on first bind and cached
                // on the item, so later binds reuse it.
                if(item.publishDate == null) {
                    item.publishDate = new Date(item.publishUp);
                }

                mHolder.dateTextView.setText(sdf.format(item.publishDate));
                mHolder.titleTextView.setText(Html.fromHtml(item.title));
                mHolder.titleTextView.setBackgroundColor(activity.getResources().getColor(R.color.cardHeaderColorNews));
                mHolder.titleTextView.setTextColor(activity.getResources().getColor(R.color.color_white));
                // Literal &quot; entities become double quotes before HTML parsing.
                mHolder.descriptionTextView.setText(Html.fromHtml(item.fullText.replaceAll("&quot;", "\"")));
                break;
            }
            case 1: {

                var dispatcher = (AppSettings2)auxData;

                var holder2 = (ChipSearchViewHolder)holder;
                // Position 0 is the search row, and group index = position - 1.
                int adapterPosition = position;
                if (adapterPosition == 0) {

                    holder2.searchEditText.setText(baseUrl);

                } else {
                    // For example, position 3 reads items[2].
                    var group = (ChipGroupItem)items.get(adapterPosition - 1);
                    var searchItems = group.children;
                    holder2.titleTextView.setText(group.getName(dispatcher));

                    // chip ids are unique per group: group index * 1000 + chip index
                    int code = (adapterPosition - 1) * 1000;
                    // The holder may be recycled from another group, so old chips are removed
                    // before this group's selected items are added.
                    holder2.chipGroup.removeAllViews();

                    for (Object element: group.selectedItems) {
                        var item = (ChipGroupItem)element;

                        var chip = new Chip(context, null);
                        chip.setId(code);
                        chip.setText(item.getName(dispatcher));
                        chip.setChipBackgroundColorResource(R.color.chipBackground);
                        chip.setCloseIconVisible(false);
                        chip.setTextColor(Color.parseColor("#000000"));
                        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        chip.setChipCornerRadius(context.getResources().getDimension(R.dimen.defaultCornerRadius));
                        chip.setCloseIconVisible(true);
                        // The close icon ends up visible. Its click passes the group, the chip's
                        // item and this row's position with code 2.
                        chip.setOnCloseIconClickListener(new ChipClickListener(MixedListAdapter.this, group, item, adapterPosition, 2));

                        holder2.chipGroup.addView(chip);
                        code++;
                    }

                    // The add button gets code 3 with the group's full children list. It is set
                    // again on every bind, so it always points at the current group.
                    holder2.addButton.setOnClickListener(new ChipClickListener(MixedListAdapter.this, group, searchItems, adapterPosition, 3));
                }
                break;
            }
            default: {

                var holder2 = (VisitorViewHolder)holder;
                var imageView = holder2.avatarImageView;
                var visitor = (VisitorBadge)items.get(position);
                // The nickname field is what supplies the photo location here.
                var photoUrl = visitor.nickname;

                if (!TextUtils.isEmpty(photoUrl)) {
                    // A case-insensitive http or https prefix marks a full URL, used as is. Any
                    // other non-empty value is a path joined to baseUrl, and an empty value shows
                    // the no_image drawable. All three are center-cropped and then cut to a
                    // circle.
                    if (photoUrl.toLowerCase().startsWith("http://") || photoUrl.toLowerCase().startsWith("https://")) {
                        Glide.with(context)
                                .load(photoUrl)
                                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                .into(imageView);
                    } else {
                        Glide.with(context)
                                .load(baseUrl + photoUrl)
                                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                .into(imageView);
                    }
                } else {
                    Glide.with(context)
                            .load(context.getDrawable(R.drawable.no_image))
                            .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                            .into(imageView);
                }

                View visitorSyncedLayout = holder2.visitorSyncedLayout;
                var visitorStatusTextView = holder2.visitorStatusTextView;
                visitorSyncedLayout.setVisibility(visitor.synced? View.VISIBLE: View.GONE);
                int printCount = visitor.printCount;
                // Labels are looked up by a Long key, so the map must be keyed by Long. A count
                // with no entry gives null, which leaves the text empty.
                visitorStatusTextView.setText(
                        (CharSequence) ((HashMap)auxData).get(Long.valueOf(printCount))
                );
                // statusColor turns the print count into a color resource, used as the label's
                // background tint.
                var color = VisitorBadge.statusColor(visitor.printCount);

                visitorStatusTextView.setBackgroundTintList(ContextCompat.getColorStateList(context, color));
                holder2.companyNameTextView.setText(visitor.company);
                holder2.postTextView.setText(visitor.post);
                holder2.fullnameTextView.setText(visitor.getFullName());
                break;
            }
        }
    }
}
