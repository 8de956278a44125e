/*
 * Shows an exposition's map help as HTML in a bottom-sheet dialog. On attach it finds the parent
 * host, opens that host's database and loads the app settings. When the view is created it reads
 * the exposition id from the arguments, loads the exposition and picks the localized help text. It
 * then loads that text into a WebView and tags the screen with the exposition id. The context and
 * host references are dropped when the view is destroyed. A helper estimates the screen height
 * left below the status bar.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.dranomex.leader.eventreg.R;

import java.io.UnsupportedEncodingException;

public class FindHelpFragment extends BaseDialogFragment {
    public AppSettings2 settings;
    public View rootView;
    public Context context;
    public DatabaseHelper dbHelper;
    public EventConfig exposition;
    public MapFragmentHost mapHost;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        try {
            if (mapHost == null) {
                // The host is looked up only when missing. A parent that is not a MapFragmentHost
                // throws ClassCastException, which is logged and leaves dbHelper and settings
                // unset.
                mapHost = (MapFragmentHost) getParentFragment();
            }
            dbHelper = DatabaseHelper.getInstance(this.context, mapHost.getDatabaseName());
            settings = AppSettings2.getInstance(this.context);
        } catch (ClassCastException e) {
            ErrorLogger.log(this.context + " must implement MainFragmentInterface");
        }
    }

    @Override
    public final int getTheme() {
        return R.style.AppBottomSheetDialogThemeWithRoundedCorners;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new ShowListenerSheet(this, 3));

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates on the first call only; later calls return the same view.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_find_help, container, false);

        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Reads the context again because onDestroyView sets it to null.
        context = getContext();

        WebView webView = (WebView) view.findViewById(R.id.webView);

        webView.setBackgroundColor(context.getResources().getColor(R.color.mapBackground));

        ImageButton closeButton = (ImageButton) view.findViewById(R.id.closeButton);

        closeButton.setOnClickListener(new ScrollClickListener(16, this));

        BaseBundle bundle = arguments;
        if (bundle != null) {
            // An absent key gives 0 from getLong.
            long expositionId = bundle.getLong("exposition_id");
            ExpositionDao2 expoDao = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(context).getLanguage2(), 5);
            exposition = expoDao.getExposition(expositionId);

            // Picks one of the three localized texts according to the current settings. Without
            // any, the page stays empty.
            String mapHelp = settings.pickLocalizedText(exposition.referenceSchemeMpRu, exposition.referenceSchemeMpEn, exposition.referenceSchemeMpLang3);

            try {
                // The HTML is sent as UTF-8 bytes in Base64 so loadData gets the characters
                // unchanged, and a null text gives an empty page. UTF-8 is always supported, so
                // the catch only logs and returns before the screen fields are set.
                webView.loadData(Base64.encodeToString((mapHelp != null ? mapHelp : "").getBytes("UTF-8"), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.log(e);
                return;
            }
        }

        // Tags the screen for the base fragment with the shown exposition's id.
        screenName = "MapHelp";
        screenObjectId = exposition.expoId;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default:
                break;
        }

        // No menu item is handled here, so every selection returns false and is left to other
        // handlers.
        return false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Drops the references that tie this fragment to its host; the next onAttach looks the
        // host up again.
        context = null;
        mapHost = null;
    }

    public final int getAvailableHeight() {
        try {
            // Starts from an estimate of 25 density units for the status bar, so a density of 2.0
            // gives 50 px.
            int statusBarHeight = Math.round(context.getResources().getDisplayMetrics().density * 25);

            try {
                Rect rect = new Rect();

                Window modalWindow = ((Activity) getContext()).getWindow();

                modalWindow.getDecorView().getWindowVisibleDisplayFrame(rect);

                int statusBarHeight2 = rect.top;
                int contentViewTop = modalWindow.findViewById(android.R.id.content).getTop();

                // Replaces the estimate with the gap between the visible frame's top and the
                // content view's top; if that lookup throws, the estimate is kept.
                statusBarHeight = contentViewTop - statusBarHeight2;
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }

            // The absolute value is used, so a negative gap counts by its size. For example, a
            // 2000 px display with a 50 px gap returns 1950.
            final int abs = Math.abs(statusBarHeight);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            return displayMetrics.heightPixels - abs;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 100 px is returned when any step outside the inner try throws, for example when no
        // context is attached.
        return 100;
    }
}
