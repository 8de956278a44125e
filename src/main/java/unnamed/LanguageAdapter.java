/*
 * Backs a language picker list with the locales that AppSettings2 holds for the activity, one row
 * per locale showing a flag image and the language's name in that language. Count and items are
 * fetched from the settings again on every call, and observer registration does nothing, so the
 * list reflects changes only when its view re-queries it.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;

import java.util.Locale;

public final class LanguageAdapter implements ListAdapter {
    public final MainActivity activity;
    public LanguageAdapter(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public final int getCount() {
         return AppSettings2.getInstance(activity).locales.size();
    }

    @Override
    public final Object getItem(int i) {
        return AppSettings2.getInstance(activity).locales.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ActionBarProvider activity = this.activity;
        if(view == null)
            view = LayoutInflater.from(activity).inflate(R.layout.language_list_view_item, viewGroup, false);
        Locale locale = (Locale) getItem(i);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        switch (locale.getLanguage().toLowerCase()) {
            case "en":
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.en));
                break;
            case "ru":
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ru));
                break;
            case "tr":
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.tr));
                break;
            case "fr":
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.fr));
                break;
            case "de":
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.de));
                break;
            // Both "cn" and "zh" use the zh flag; codes not listed skip setImageDrawable entirely.
            case "cn":
            case "zh":
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.zh));
                break;
        }
        // The language is named in its own locale and its first letter is upper-cased, so a French
        // locale gives "français", shown as "Français".
        String text = ((Locale) getItem(i)).getDisplayLanguage((Locale) getItem(i));
        text = text.substring(0, 1).toUpperCase() + text.substring(1);
        ((TextView) view.findViewById(R.id.textView)).setText(text);
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // One row layout is used for all rows, matching getItemViewType's constant 0.
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final boolean isEnabled(int i) {
        return true;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }
}
