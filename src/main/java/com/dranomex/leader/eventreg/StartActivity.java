/*
 * Splash screen that clears the stored push token and picks artwork for events that have not
 * ended. It loads events by id and two image lists (types 1 and 7) from the local database. It
 * shows the first image of each list whose event is still running, as the centre and background
 * pictures. Any exception during the lookup is logged and the views keep their layout defaults.
 * One second later DispatchTask(22, this) runs on the main looper, whatever the lookup did.
 */
package com.dranomex.leader.eventreg;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.ActionBarProvider;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import unnamed.DatabaseHelper;
import unnamed.DispatchTask;
import unnamed.EventConfig;
import unnamed.ExpoImage;
import unnamed.ExpoDatabase;
import unnamed.ExpositionDao2;

public class StartActivity extends ActionBarProvider {

    public static final int DEFAULT_CODE = 0;

    public AppSettings2 appSettings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = AppSettings2.getInstance(this);
        // The push token is reset on every launch of this screen.
        appSettings.setPushToken(null);
        setContentView(R.layout.activity_splashscreen);
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(this, AppSettings.instance.getDatabaseName());
            HashMap<Integer, EventConfig> expoMap = new ExpositionDao2(helper.database,
                    appSettings.getLanguage2(), 5).getExpositionsById();
            appSettings.getLanguage2();
            ExpoDatabase imageDao = new ExpoDatabase(helper.database);
            // Type 1 rows feed the centre view and type 7 rows the background view.
            ArrayList<ExpoImage> expoImages = imageDao.loadImagesByType(1L);
            ArrayList<ExpoImage> expoBackgrounds = imageDao.loadImagesByType(7L);
            ImageView centerImageView = findViewById(R.id.centerImageView);
            ImageView backgroundImageView = findViewById(R.id.backgroundImageView);

            ExpoImage filteredBackground = null;
            ExpoImage filteredImage = null;
            Date currentTime = new Date();
            // The first image in list order whose event exists and has not ended wins. The map is
            // keyed by int, so the long expositionId is narrowed first.
            for (ExpoImage candidate : expoImages) {
                EventConfig ev = expoMap.get((int) candidate.expositionId);
                // after() is strict, so an event whose end date equals the current instant counts
                // as ended; images of events missing from the map are skipped.
                if (ev != null && ev.getEndDate().after(currentTime)) {
                    filteredImage = candidate;
                    break;
                }
            }
            for (ExpoImage candidate2 : expoBackgrounds) {
                EventConfig ev = expoMap.get((int) candidate2.expositionId);
                if (ev != null && ev.getEndDate().after(currentTime)) {
                    filteredBackground = candidate2;
                    break;
                }
            }
            // DATA caches the fetched source bytes rather than resized results, so both views
            // reuse the same download.
            DiskCacheStrategy cacheStrategy = DiskCacheStrategy.DATA;
            if (filteredImage != null) {
                centerImageView.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(filteredImage.getImageUrl(this, appSettings))
                        .placeholder(R.drawable.no_image)
                        .diskCacheStrategy(cacheStrategy)
                        .fitCenter()
                        .into(centerImageView);
            } else {
                // With no running event, the view is removed from layout rather than showing the
                // placeholder.
                centerImageView.setVisibility(View.GONE);
            }
            if (filteredBackground != null) {
                backgroundImageView.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(filteredBackground.getImageUrl(this, appSettings))
                        .placeholder(R.drawable.no_image)
                        .diskCacheStrategy(cacheStrategy)
                        .centerInside()
                        .into(backgroundImageView);
            } else {
                backgroundImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The delay starts only after the lookup above has finished, and the task runs on the UI
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(22, this), 1000);
    }
}
