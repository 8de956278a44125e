/*
 * Adapter that flattens the filtered items of menu sections into one list and shows them as header
 * cells, tiles, a barcode cell and an auto-advancing carousel, with an optional version footer
 * after the last item. getItemViewType turns each position into a code, which onCreateViewHolder
 * uses to choose a layout and onBindViewHolder uses to choose a binding branch. onCreateViewHolder
 * also works out cellHeight from the container width, and tile binds then apply it. The footer
 * shows visitor and barcode counts only after database and visitStats have been assigned.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dranomex.leader.eventreg.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public final class MainMenuAdapter extends RecyclerAdapter {
    public final MediaProvider mediaProvider;
    public final Context context;
    /**
     * Holds only the flattened entries; the footer is a virtual position past the end of this
     * list.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Parses the stored start date; the second format redisplays it in short form for the footer.
     */
    public final SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.US);
    public final Timer timer = new Timer();
    public final AppSettings2 appSettings;
    /**
     * Set once to the index of the last item of the first section, or to -1 if that section is
     * empty; later setItems calls leave it unchanged.
     */
    public Integer firstSectionIndex = null;
    public boolean hasVersionFooter;
    /**
     * Stays 0 until the first onCreateViewHolder call measures the container.
     */
    public int cellHeight = 0;
    /**
     * The one carousel task currently scheduled on the timer.
     */
    public PostingTimerTask carouselTask = null;
    public ExpoDatabase database;
    /**
     * -1 until assigned; both footer counts filter by this id.
     */
    public long expositionId = -1;
    public ExpositionDao2 visitStats;

    public MainMenuAdapter(Context context, ArrayList sections, MediaProvider mediaProvider, boolean hasCarousel,
                           boolean hasVersionFooter) {
        this.context = context;
        this.mediaProvider = mediaProvider;
        setItems(sections);
        this.hasVersionFooter = hasVersionFooter;
        this.appSettings = AppSettings2.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        return items.size() + (hasVersionFooter ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Checked before items.get because the footer position equals items.size(), which get
        // would reject.
        if (items.size() == position && hasVersionFooter)
            return 100;
        // Codes: 1 header, 3 barcode, 4 carousel, 5 profile, 100 footer; every other entry,
        // including other menu kinds, gets 2.
        if (items.get(position) instanceof SectionItem)
            return 1;
        if (items.get(position) instanceof MenuItem2) {
            MenuItem3 menuItemKind = ((MenuItem2) items.get(position)).type;
            if (menuItemKind == MenuItem3.BARCODE)
                return 3;
            else if (menuItemKind == MenuItem3.CAROUSEL)
                return 4;
            else if (menuItemKind == MenuItem3.PROFILE)
                return 5;
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int p) {
        MenuItemViewHolder viewHolder = (MenuItemViewHolder) holder;
        int position = p;
        View rootView = viewHolder.rootView;
        ViewPager2 viewPager = viewHolder.viewPager;
        TabLayout tabLayout = viewHolder.tabLayout;
        TextView textView = viewHolder.titleView;
        int i = getItemViewType(position);
        if (i == 3) {
            try {
                viewHolder.image.setImageBitmap(mediaProvider.getBarcodeBitmap());
                viewHolder.firstButton.setOnClickListener(new ScrollClickListener(13, this));
                viewHolder.secondButton.setOnClickListener(new PositionClickListener(this, position, 2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 4) {
            try {
                // A holder whose pager already has an adapter was set up earlier, so it returns
                // here to avoid a second mediator and a restarted timer.
                if (viewPager.getAdapter() != null) return;
                viewPager.setAdapter(mediaProvider.createCarouselAdapter());
                tabLayout.setEnabled(false);
                // A single page needs no indicator, so the tab strip is hidden.
                if (viewPager.getAdapter().getItemCount() <= 1) {
                    tabLayout.setVisibility(View.GONE);
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                // The empty tab callback leaves tabs unlabeled; the mediator only keeps the tab
                // count and selection in step with the pages.
                new TabLayoutMediator(tabLayout, viewPager, (tab, tabPosition) -> { })
                        .attach();
                // Cancels the previous task first so that only one task ever advances a pager.
                if (carouselTask != null) {
                    carouselTask.cancel();
                }
                carouselTask = new PostingTimerTask(this, viewHolder, 2);
                // First run after 5000 ms, then every 5000 ms.
                timer.schedule(carouselTask, 5000, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 100) {
            String createdText;
            // Without both sources the footer shows only the version line.
            if (database != null && visitStats != null) {
                int countBarcodes = visitStats.countBarcodes(expositionId);
                String versionName = Checks.getVersionName(context);
                String dateStart = null;
                try {
                    Date date = parseDateFormat.parse(appSettings.getDateStart());
                    dateStart = displayDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SQLiteDatabase sqLiteDatabase = database.db;
                String countQuery = "select count(*) from Visitors as cnt where exposition_id=" + expositionId;
                Cursor cursor = sqLiteDatabase.rawQuery(countQuery, null);
                int count = 0;
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
                // Adds 5 dp of extra line spacing with a multiplier of 1.
                textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()), 1);
                String format = context.getResources().getString(R.string.version_format) + "\n" +
                        context.getResources().getString(R.string.sg_last_synchronization) + " [%s]";
                // Arguments fill the placeholders of the combined resource format in order:
                // version name, start date, visitor count, barcode count.
                createdText = String.format(Locale.US, format, versionName, dateStart, count, countBarcodes);
            } else {
                createdText = String.format(Locale.US, context.getResources().getString(R.string.version_format),
                        Checks.getVersionName(context));
            }
            textView.setText(createdText);

        } else {
            Object obj = items.get(position);
            // The uppercased code must be a key of Language.byName; otherwise the titles fall back
            // to RU.
            String languageCode = AppSettings2.getInstance(context).getLanguage2();
            Language lang = Language.RU;
            String languageCode1 = languageCode.toUpperCase();
            if (Language.byName.containsKey(languageCode1))
                lang = Language.valueOf(languageCode.toUpperCase());
            try {
                if (obj instanceof SectionItem) {
                    String title = ((SectionItem) obj).title.getTitle(lang, context);
                    // An empty title or a lone "-" hides the header rather than showing a blank
                    // row.
                    if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("-")) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setText(title);
                        textView.setVisibility(View.VISIBLE);
                    }
                } else if (obj instanceof MenuItem2) {
                    MenuItem2 item = (MenuItem2) obj;
                    textView.setText(item.title.getTitle(lang, context));
                    viewHolder.iconView.setImageResource(item.getIconRes(context));
                    String colorHex = ((MenuItem2) obj).colorHex;
                    Integer color = null;
                    // Only values starting with '#' are parsed. Color.parseColor throws on
                    // malformed hex, and the catch below then leaves the cell partly bound.
                    if (!TextUtils.isEmpty(colorHex) && colorHex.startsWith("#")){
                        color = Color.parseColor(colorHex);
                    }
                    if (color != null) {
                        rootView.setBackgroundColor(color);
                    } else {
                        rootView.setBackgroundResource(item.getBackgroundRes(context));
                    }
                    // Applies the height from the latest onCreateViewHolder to both views, so
                    // every tile matches the computed square-ish size.
                    rootView.getLayoutParams().height = cellHeight;
                    viewHolder.itemView.getLayoutParams().height = cellHeight;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup container, int i) {
        MenuItemViewHolder viewHolder;
        MediaProvider mediaProvider1 = mediaProvider;
        // Type 5 and the default type 2 inflate the same layout.
        if (i == 1) {
            viewHolder = new MenuItemViewHolder(LayoutInflaterHelper.inflate(container,
                    R.layout.cell_main_menu_section, container, false), mediaProvider1);
        } else if (i == 3) {
            viewHolder = new MenuItemViewHolder(LayoutInflaterHelper.inflate(container,
                    R.layout.cell_main_menu_item_barcodeview, container, false), mediaProvider1);
        } else if (i == 4) {
            viewHolder = new MenuItemViewHolder(LayoutInflaterHelper.inflate(container,
                    R.layout.cell_main_menu_item_carousel, container, false), mediaProvider1);
        } else if (i == 5) {
            viewHolder = new MenuItemViewHolder(LayoutInflaterHelper.inflate(container,
                    R.layout.cell_main_menu_item_innoprom, container, false), mediaProvider1);
        } else if (i == 100) {
            viewHolder = new MenuItemViewHolder(LayoutInflaterHelper.inflate(container,
                    R.layout.cell_main_menu_item_version, container, false), mediaProvider1);
        } else {
            View view = LayoutInflaterHelper.inflate(container,
                    R.layout.cell_main_menu_item_innoprom, container, false);
            viewHolder = new MenuItemViewHolder(view, mediaProvider1);
        }

        // Splits the width, less 40 px, into three columns; a width of 340 gives 100 per column
        // and a cellHeight of 90.
        int itemWidth = (container.getMeasuredWidth() - 40) / 3;
        cellHeight = itemWidth - 10;
        return viewHolder;
    }

    /**
     * Each element must be a SectionItem, or the cast throws. The old entries are cleared and the
     * filtered items of every section are appended in order.
     */
    public final void setItems(ArrayList sections) {
        items.clear();
        for (Object section : sections) {
            items.addAll(((SectionItem) section).filteredItems);
            if (this.firstSectionIndex == null) {
                this.firstSectionIndex = items.size() - 1;
            }
        }
    }
}
