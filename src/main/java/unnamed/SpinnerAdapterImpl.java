/*
 * Feeds spinner rows in two modes, fixed by the constructor used. Type 0 lists the answer options
 * of one survey question, picking Russian or English text by the adapter's language. Type 1 lists
 * Locales, each shown with a flag image and the language's name in that language. Each
 * SpinnerAdapter method switches on type and casts source and target to match, so the two fields
 * swap roles between modes. Rows reuse convertView and inflate a layout only when it is null.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.Locale;

public final class SpinnerAdapterImpl implements SpinnerAdapter {
    /**
     * 0 selects survey answers and 1 selects languages.
     */
    public final int type;
    /**
     * Holds the AnswerFormAdapter in type 0 and the ArrayList of Locales in type 1.
     */
    public final Object source;
    /**
     * Holds the object from getAnswerAt, used as a SurveyQuestion, in type 0, and the
     * ActionBarProvider in type 1.
     */
    public final Object target;

    /**
     * The question is looked up once here, and the adapter is kept for its context and language.
     */
    public SpinnerAdapterImpl(AnswerFormAdapter adapter, int position) {
        this.type = 0;
        this.source = adapter;
        this.target = adapter.getAnswerAt(position);
    }

    /**
     * getView and getDropDownView cast every item to Locale.
     */
    public SpinnerAdapterImpl(ActionBarProvider context, ArrayList items) {
        this.type = 1;
        this.target = context;
        this.source = items;
    }

    @Override
    public final int getCount() {
        switch (this.type) {
            case 0:
                // The count follows the primary values list even when English text is shown, which
                // is why getItem falls back for positions past getValuesEn().
                return ((SurveyQuestion) this.target).getValues().size();
            default:
                return ((ArrayList) this.source).size();
        }
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        switch (this.type) {
            case 0:
                if (convertView == null) {
                    convertView = LayoutInflater.from(((AnswerFormAdapter) this.source).context).inflate(R.layout.title_spinner_dropdown_survey, parent, false);
                }
                // getItem chooses the Russian or English text for this position.
                String item = (String) getItem(position);
                ((TextView) convertView.findViewById(R.id.textView)).setText(item);
                break;
            default:
                ArrayList items = (ArrayList) this.source;
                ActionBarProvider context = (ActionBarProvider) this.target;

                if (convertView == null) {
                    convertView = LayoutInflaterHelper.inflate(parent, R.layout.language_spinner_item_dropdown, parent, false);
                }
                Locale li = (Locale) items.get(position);
                ImageView imageView = convertView.findViewById(R.id.imageView);
                // Clips the flag image to the view's outline.
                imageView.setClipToOutline(true);
                try {
                    // Both "cn" and "zh" use the zh flag, and any other language code sets no
                    // image.
                    switch (li.getLanguage()) {
                        case "cn":
                        case "zh":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.zh));
                            break;
                        case "de":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.de));
                            break;
                        case "fr":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.fr));
                            break;
                        case "tr":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.tr));
                            break;
                        case "ru":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ru));
                            break;
                        case "en":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.en));
                            break;
                    }
                } catch (Exception e) {
                    // A failed drawable load is only printed, and the row still gets its text.
                    e.printStackTrace();
                }
                // Names the language in its own locale, so Locale "fr" gives "français".
                String lang = ((Locale) items.get(position)).getDisplayLanguage((Locale) items.get(position));
                // Capitalizes the first character, turning "français" into "Français". This needs
                // a non-empty name, because substring throws StringIndexOutOfBoundsException on an
                // empty one.
                lang = lang.substring(0, 1).toUpperCase() + lang.substring(1);
                ((TextView) convertView.findViewById(R.id.textView)).setText(lang);
                break;
        }
        return convertView;
    }

    @Override
    public final Object getItem(int position) {
        switch (this.type) {
            case 0:
                // equalsIgnoreCase means both "RU" and "ru" select the primary values list.
                if (((AnswerFormAdapter) this.source).language.equalsIgnoreCase("RU"))
                    return ((SurveyQuestion) this.target).getValues().get(position);
                // English text is used where it exists, with the primary value as fallback. With 3
                // values and 2 English values, position 2 returns the primary entry.
                if (position < ((SurveyQuestion) this.target).getValuesEn().size())
                    return ((SurveyQuestion) this.target).getValuesEn().get(position);
                else return ((SurveyQuestion) this.target).getValues().get(position);
            default:
                // Returns the Locale object itself, not its display name.
                return ((ArrayList) this.source).get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.type) {
            case 0:
                // Ids are plain positions in both modes.
                return position;
            default:
                return position;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (this.type) {
            case 0:
                // Each mode has one row layout, in line with getViewTypeCount returning 1.
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.type) {
            case 0:
                if (convertView == null) {
                    // Survey mode uses a separate item layout for the closed spinner than for its
                    // dropdown.
                    convertView = LayoutInflater.from(((AnswerFormAdapter) this.source).context).inflate(R.layout.title_spinner_item_survey, parent, false);
                }
                String item = (String) getItem(position);
                ((TextView) convertView.findViewById(R.id.textView)).setText(item);
                break;
            default:
                ArrayList items = (ArrayList) this.source;
                ActionBarProvider context = (ActionBarProvider) this.target;

                if (convertView == null) {
                    // Language mode inflates the dropdown layout for the closed view as well.
                    convertView = LayoutInflaterHelper.inflate(parent, R.layout.language_spinner_item_dropdown, parent, false);
                }
                Locale li = (Locale) items.get(position);
                ImageView imageView = convertView.findViewById(R.id.imageView);
                imageView.setClipToOutline(true);
                String lang = ((Locale) items.get(position)).getDisplayLanguage((Locale) items.get(position));
                lang = lang.substring(0, 1).toUpperCase() + lang.substring(1);

                TextView textView = convertView.findViewById(R.id.textView);
                textView.setText(lang);
                // Sets black text on the selected-item view; dropdown rows keep the layout's
                // colour.
                textView.setTextColor(Color.BLACK);

                try {
                    switch (li.getLanguage()) {
                        case "cn":
                        case "zh":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.zh));
                            break;
                        case "de":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.de));
                            break;
                        case "fr":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.fr));
                            break;
                        case "tr":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.tr));
                            break;
                        case "ru":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ru));
                            break;
                        case "en":
                            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.en));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        switch (this.type) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final boolean hasStableIds() {
        switch (this.type) {
            case 0:
                // Ids are positions, which change when items move, so they are reported as
                // unstable.
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.type) {
            case 0:
                // Returns false in both modes even when getCount is 0.
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // Observers are not stored, so this adapter never notifies them.
        switch (this.type) {
            case 0:
            default:
        }
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        switch (this.type) {
            case 0:
            default:
        }
    }
}
