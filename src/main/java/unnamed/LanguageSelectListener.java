package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.Locale;

/**
 * The language spinner of the login screen: choosing a language other than the current one makes
 * it the app's language and redraws the screen in it.
 */
public final class LanguageSelectListener implements AdapterView.OnItemSelectedListener {
    public final ActionBarProvider activity;
    public final Spinner spinner;

    public LanguageSelectListener(ActionBarProvider activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    /**
     * Stores the language (settings "language", and its list position as "languageIndex"), which
     * getLanguage2 and so every screen and the server calls use from now on, and recreates the
     * activity so that it shows in it.
     */
    public static void selectLanguage(Activity activity, Locale locale, int position) {
        AppSettings2 settings = AppSettings2.getInstance(activity);
        String language = locale.getLanguage().toLowerCase();
        settings.language = language;
        settings.languageIndex = position;
        settings.prefs.edit().putString("language", language).putInt("languageIndex", position).apply();
        activity.recreate();
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Locale locale = (Locale) this.spinner.getItemAtPosition(position);
        // The spinner reports its first selection too; the current language changes nothing.
        if (locale.getLanguage().equalsIgnoreCase(AppSettings2.getInstance(this.activity).getLanguage2())) {
            return;
        }
        selectLanguage(this.activity, locale, position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
