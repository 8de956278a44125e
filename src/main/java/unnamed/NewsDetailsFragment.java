/*
 * Dialog fragment that shows one news item, loaded by id from the News table: its date, its HTML
 * title and body with clickable links, and an optional image. onAttach takes the host and the
 * database helper from the context. onCreateView inflates the layout once and reuses it.
 * onViewCreated reads the news_id argument, queries the row and fills the views. When no row
 * matches, the views stay empty and neither the toolbar listener nor the screen fields are set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dranomex.leader.eventreg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class NewsDetailsFragment extends BaseDialogFragment {

    public ImageView imageView;
    public TextView dateTextView,
            titleTextView,
            descriptionTextView;
    public DatabaseHelper dbHelper;
    public Context context;
    public MainFragmentInterface host;

    public News newsItem;
    /**
     * -1 means no id was passed in the arguments; the query still runs with it.
     */
    public long newsId = -1;
    public View rootView;
    /**
     * Formats dates as two-digit day, month and year followed by 24-hour time, with the US locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.US);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // The cast throws when the context does not implement MainFragmentInterface. The catch
            // only logs the error, leaving host and dbHelper null, and onViewCreated needs
            // dbHelper for its query.
            this.host = (MainFragmentInterface) context;
            dbHelper = DatabaseHelper.getInstance(context, host.getDatabaseName());
            host.getClass();
        } catch (ClassCastException e) {
            final StringBuilder sb = new StringBuilder();
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, sb, " must implement MainFragmentInterface"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Context and host are dropped with the view; onAttach sets them again on the next attach,
        // and onViewCreated can recover the context from the view.
        this.context = null;
        this.host = null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned on later calls, so a recreated view
        // reuses the same widgets.
        if (rootView==null)
            rootView = layoutInflater.inflate(R.layout.fragment_news_details, viewGroup, false);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new NewsDialogShowListener());
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Falls back to the view's context when none is set, for example after onDestroyView has
        // cleared it.
        if (this.context == null)
            this.context = view.getContext();

        this.dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        this.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        this.descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);

        // arguments is the bundle held by the base class; a missing news_id leaves -1.
        final Bundle bundle2 = this.arguments;
        if (bundle2 != null)
            this.newsId = bundle2.getLong("news_id", -1);


        // open DB:
        AppSettings2.getInstance(this.context).getLanguage2();
        final SQLiteDatabase sqLiteDatabase = dbHelper.database;
        Cursor cursor;
            // Selects the row whose _id matches, with the id passed as a bound string argument.
            cursor = sqLiteDatabase.query("News", null, "_id = ?", new String[]{String.valueOf(this.newsId)}, null, null, "_id");


        // An empty result leaves newsItem null. The cursor is closed on both branches.
        if (!cursor.moveToFirst()){
            newsItem = null;
            cursor.close();
        }else{
            newsItem = ExpositionDao2.readNews(cursor);
            cursor.close();
        }

        // Without a matching row nothing below runs: the toolbar listener, the views and the
        // screen fields all stay unset.
        if (newsItem==null)
            return;

        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        final Menu menu = toolbar.getMenu();
        menu.findItem(R.id.action_back).setOnMenuItemClickListener(new BackClickListener(4, this));

        try {
            // open image:
            final String serverBaseUrl = AppSettings2.getInstance(context).getApiHost();
            // Converts 7 dp to pixels for the image's corner radius using the display density. At
            // density 2.0 this gives 14 px.
            final int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, this.context.getResources().getDisplayMetrics());

            // A null or empty imagePath hides the image. Otherwise the path is appended to the API
            // host to form the URL.
            if (!TextUtils.isEmpty(newsItem.imagePath)) {
                imageView.setVisibility(View.VISIBLE);

                // Glide center-crops first and then rounds the corners, in that order, and shows
                // no_image while loading.
                Glide.with(this.context)
                        .load(serverBaseUrl + newsItem.imagePath)
                        .placeholder(R.drawable.no_image)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(dimension)))
                        .into(imageView);
            }else {
                imageView.setVisibility(View.GONE);
            }


            // set texts:
            if (newsItem.publishDate == null) {
                // A missing publishDate is built from publishUp, which Date reads as epoch
                // milliseconds.
                newsItem.publishDate = new Date(newsItem.publishUp);
            }
            final String date = dateFormat.format(newsItem.publishDate);
            dateTextView.setText(date);
            titleTextView.setText(Html.fromHtml(newsItem.title));

            // replace &quot; entities with quotes:
            String curRawDescription = newsItem.fullText.replaceAll("&quot;", "\"");

            // get full html for description text:
            this.descriptionTextView.setText(Html.fromHtml(curRawDescription));

            // LinkMovementMethod makes the links in the parsed HTML respond to taps.
            descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        }catch (Exception e) {
            // Any failure while filling the views is printed and swallowed, so the screen fields
            // below are still set.
            e.printStackTrace();
        }

        MenuItem3 exportType = MenuItem3.VCARDEXT;
        // Records the screen name and the shown item's id in fields inherited from the base class.
        screenName = "NEWSDetails";
        screenObjectId = newsItem.id;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Returns false for every item, so no menu selection is consumed here.
        return false;
    }

}
