/*
 * Shows the full details of one exhibit item. onCreate reads the item id from the launching intent
 * and loads the matching Items row and its Attaches rows with direct queries on the helper's
 * database. It loads the exposition and company by the ids stored on that row, then fills the
 * image, title, company, check date, exposition, description and file-list views. If no row
 * matches the id, the screen finishes before any view is filled. The menu callbacks only add a
 * back button, and the up arrow closes the screen.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.ActionBarProvider;
import unnamed.AppSettings2;
import unnamed.Attach;
import unnamed.Company;
import unnamed.DatabaseHelper;
import unnamed.EventConfig;
import unnamed.ExpoDatabase;
import unnamed.ExpositionDao2;
import unnamed.FileItemAdapter;
import unnamed.ImageLoadListener;
import unnamed.Item;
import unnamed.ItemClickListener2;
import unnamed.LayoutInflaterHelper;

public class ItemDetailsActivity extends ActionBarProvider {

    /**
     * Obtained with getInstance for the configured database name. Its database field is used for
     * the two queries in onCreate and is handed to both loaders.
     */
    public DatabaseHelper dbHelper;

    public Item item;
    /**
     * Attachments of the item in the order queried, highest _id first.
     */
    public ArrayList<Attach> attaches;
    public Company company;
    /**
     * Null when getExposition finds nothing for the item's expoId; the exposition line is then
     * hidden.
     */
    public EventConfig expo;

    public ImageView itemImageView;

    public TextView itemNameView;
    public TextView companyNameView;
    public TextView itemDateCheckView;
    public TextView expoNameView;

    public TextView itemDescriptionView;
    public LinearLayout filesListBlock;
    public ListView filesList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenName = "ItemDetails";

        setContentView(R.layout.activity_item_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        itemImageView = (ImageView) findViewById(R.id.itemImageView);

        itemNameView = (TextView) findViewById(R.id.itemNameTextView);
        companyNameView = (TextView) findViewById(R.id.companyNameTextView);
        itemDateCheckView = (TextView) findViewById(R.id.itemDateCheckTextView);
        expoNameView = (TextView) findViewById(R.id.expoNameTextView);

        itemDescriptionView = (TextView) findViewById(R.id.itemDescriptionTextView);
        filesListBlock = (LinearLayout) findViewById(R.id.filesListBlock);
        filesList = (ListView) findViewById(R.id.filesList);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbHelper = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());

        // With no intent or no extra, the id stays -1 and is queried like any other id. An empty
        // result then closes the screen.
        long itemId = -1;
        Intent intent = getIntent();
        if (intent != null) {
            itemId = intent.getLongExtra("itemId", -1);
        }
        ExpositionDao2 expoDao = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(this).getLanguage2(), 5);
        ExpoDatabase companyObjectsLoader = new ExpoDatabase(dbHelper.database, AppSettings2.getInstance(this).getLanguage2());

        // Selects the row whose _id equals the id. The id is bound as a selection argument instead
        // of being pasted into the SQL text.
        Cursor itemCursor = dbHelper.database.query(
                "Items",
                null,
                "_id = ?",
                new String[] { String.valueOf(itemId) },
                null,
                null,
                "_id");

        Item item = null;

        // An empty cursor leaves item null. The cursor is closed on both branches, before the null
        // check further down.
        if (!itemCursor.moveToFirst()) {
            itemCursor.close();
        } else {
            item = new Item(itemCursor.getInt(itemCursor.getColumnIndexOrThrow("_id")));

            item.title = itemCursor.getString(itemCursor.getColumnIndexOrThrow("title"));
            item.titleEn = itemCursor.getString(itemCursor.getColumnIndexOrThrow("title_en"));
            item.titleLang3 = itemCursor.getString(itemCursor.getColumnIndexOrThrow("title_lang3"));

            item.fulltext = itemCursor.getString(itemCursor.getColumnIndexOrThrow("fulltext"));
            item.fulltextEn = itemCursor.getString(itemCursor.getColumnIndexOrThrow("fulltext_en"));
            item.fulltextLang3 = itemCursor.getString(itemCursor.getColumnIndexOrThrow("fulltext_lang3"));

            item.image = itemCursor.getString(itemCursor.getColumnIndexOrThrow("image"));

            item.expoId = itemCursor.getLong(itemCursor.getColumnIndexOrThrow("expo_id"));
            item.companyId = itemCursor.getLong(itemCursor.getColumnIndexOrThrow("company_id"));

            // setDateCheck takes the raw datecheck string; the dateCheck value formatted further
            // down comes from this call.
            item.setDateCheck(itemCursor.getString(itemCursor.getColumnIndexOrThrow("datecheck")));

            // Flags are stored as integers: only the value 1 counts as true, and 0 or any other
            // value counts as false.
            item.trash = itemCursor.getInt(itemCursor.getColumnIndexOrThrow("trash")) == 1;
            item.archive = itemCursor.getInt(itemCursor.getColumnIndexOrThrow("archive")) == 1;
            item.rating = itemCursor.getInt(itemCursor.getColumnIndexOrThrow("rating"));

            item.prepare();

            itemCursor.close();
        }

        // The local is stored in the field before the null check, so this.item is null on the path
        // that finishes the screen.
        this.item = item;

        if (item == null) {
            finish();
            return;
        }

        // Either lookup may return null. The matching view is hidden further down instead of
        // showing a blank.
        expo = expoDao.getExposition(item.expoId);

        company = companyObjectsLoader.loadCompany(this.item.companyId);

        // Loads every attachment whose item_id is this item's id, ordered by _id descending.
        Cursor attachCursor = dbHelper.database.query(
                "Attaches",
                null,
                "item_id = ?",
                new String[] { String.valueOf(this.item.id) },
                null,
                null,
                "_id DESC");

        ArrayList<Attach> attaches = new ArrayList<>();

        // When moveToFirst fails there are no attachments. The list stays empty, and the file
        // block is hidden at the end of onCreate.
        if (attachCursor.moveToFirst()) {
            do {
                Attach attach = new Attach(attachCursor.getInt(attachCursor.getColumnIndexOrThrow("_id")));

                attachCursor.getLong(attachCursor.getColumnIndexOrThrow("item_id"));
                attach.filename = attachCursor.getString(attachCursor.getColumnIndexOrThrow("filename"));
                attach.link = attachCursor.getString(attachCursor.getColumnIndexOrThrow("link"));
                attach.title = attachCursor.getString(attachCursor.getColumnIndexOrThrow("title"));
                attach.titleEn = attachCursor.getString(attachCursor.getColumnIndexOrThrow("title_en"));
                attach.titleLang3 = attachCursor.getString(attachCursor.getColumnIndexOrThrow("title_lang3"));
                attachCursor.getInt(attachCursor.getColumnIndexOrThrow("hits"));
                attachCursor.getInt(attachCursor.getColumnIndexOrThrow("size_kb"));

                attaches.add(attach);
            } while (attachCursor.moveToNext());
        }
        attachCursor.close();

        this.attaches = attaches;

        // The title is picked from the three language variants by pickLocalizedText and parsed as
        // HTML, so markup in the stored text is rendered instead of shown literally.
        setTitle(Html.fromHtml(settings.pickLocalizedText(
                this.item.title,
                this.item.titleEn,
                this.item.titleLang3)));

        // The image URL is the API host with the stored image path appended to it. The no_image
        // drawable shows until loading finishes, and the image is center-cropped into the view.
        RequestBuilder glideRequest = Glide.with(this)
                .load(LayoutInflaterHelper.newBuilder(AppSettings2.getInstance(this).getApiHost()).append(this.item.image).toString())
                .listener(new ImageLoadListener(this))
                .placeholder(R.drawable.no_image)
                .centerCrop();

        glideRequest
                .into(itemImageView);

        itemNameView.setText(Html.fromHtml(settings.pickLocalizedText(
                this.item.title,
                this.item.titleEn,
                this.item.titleLang3)));

        // Without a company row, the company line is removed from the layout with GONE instead of
        // being left empty.
        if (company != null) {

            companyNameView.setText(Html.fromHtml(company.getName(settings)));

        } else {
            companyNameView.setVisibility(View.GONE);
        }

        // The fixed pattern with Locale.US keeps the date text the same whatever the device locale
        // is.
        itemDateCheckView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(this.item.dateCheck));

        if (expo != null) {

            expoNameView.setText(Html.fromHtml(expo.getTitle(settings)));

        } else {
            expoNameView.setVisibility(View.GONE);
        }

        String fulltext = settings.pickLocalizedText(
                this.item.fulltext,
                this.item.fulltextEn,
                this.item.fulltextLang3);

        // Html.fromHtml treats plain newlines as whitespace, so they are turned into <br> first to
        // keep the line breaks. A null text skips this and leaves the view empty.
        if (fulltext != null) {
            fulltext = fulltext.replace("\n", "<br>");
        }

        // If no description text was picked, the view gets an empty string instead of parsed HTML.
        itemDescriptionView.setText(fulltext != null ? Html.fromHtml(fulltext) : "");

        // The file block is shown only when at least one attachment was loaded.
        if (attaches != null && attaches.size() > 0) {

            FileItemAdapter fileItemAdapter = new FileItemAdapter(this, this, attaches);
            filesList.setAdapter(fileItemAdapter);

            filesList.setOnItemClickListener(new ItemClickListener2(1, this));

            Adapter adapter = filesList.getAdapter();

            // Size the list to the full height of its rows
            if (adapter != null) {

                int totalHeight = 0;

                // Each row is built with getView and measured with 0, 0, which is
                // MeasureSpec.UNSPECIFIED, so it reports its natural height.
                for (int i = 0; i < adapter.getCount(); i++) {

                    View row = adapter.getView(i, null, filesList);
                    row.measure(0, 0);
                    totalHeight += row.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = filesList.getLayoutParams();
                // The height is the sum of the rows, plus one divider per row, plus 100 px. For
                // example, three rows of 120 px with 2 px dividers give 360 + 6 + 100 = 466, so
                // every row fits without the list scrolling itself.
                params.height = totalHeight + filesList.getDividerHeight() * (adapter.getCount()) + 100;

                filesList.setLayoutParams(params);
            }

            filesListBlock.setVisibility(View.VISIBLE);

        } else {
            filesListBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_back, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the up arrow closes the screen. Because true is returned for every item, any other
        // selection is consumed without action.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }
}
