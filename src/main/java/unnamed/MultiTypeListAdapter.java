/*
 * One BaseAdapter serves four lists, chosen by mode. Mode 0 is a quiz question grid in
 * ExpoProgramDetailsFragment, mode 1 a matchmaking slot list in AppointmentDialog, mode 2
 * appointment types in an AppointmentDialog dropdown, and any other mode a survey list in
 * SurveysListFragment. The host is cast to the fragment that the mode expects. extra holds
 * AppSettings2 for mode 0 and the default, the Appointment for mode 1 and a list of Integer ids
 * for mode 2. items holds the rows, and its element type also depends on mode.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.Locale;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

public final class MultiTypeListAdapter extends BaseAdapter
{
    /**
     * Selects the row kind; host, items and extra must match it, or the casts in getView and
     * getItemId throw ClassCastException.
     */
    public final int mode;
    public final ArrayList items;
    public final Object extra;
    public final Fragment host;

    public MultiTypeListAdapter(Fragment adapterhost, ArrayList arrayList, Object obj, int i)
    {
        mode = i;
        items = arrayList;
        extra = obj;
        host = adapterhost;
    }

    /**
     * Every branch counts items, so the row count is always the size of items.
     */
    public final int getCount()
    {
        int i;
        switch(mode)
        {
        default:
            i = items.size();
            break;

        case 1: // '\001'
            i = items.size();
            break;

        case 2: // '\002'
            i = items.size();
            break;

        case 0: // '\0'
            i = items.size();
            break;
        }
        return i;
    }

    public View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        // Only mode 2 builds its own dropdown rows; other modes use BaseAdapter's, which fall back
        // to getView.
        switch(mode)
        {
        case 2: // '\002'
            // A recycled row is reused as is, so the hidden title and start gravity are set again
            // on every bind.
            if(view == null)
                view = LayoutInflater.from(((AppointmentDialog)host).context).inflate(R.layout.appointment_type_dropdown, viewgroup, false);
            // The title is hidden and the text is start-aligned.
            view.findViewById(R.id.titleTextView).setVisibility(View.GONE);
            ((TextView)view.findViewById(R.id.textView)).setText((CharSequence)items.get(i));
            ((TextView)view.findViewById(R.id.textView)).setGravity(Gravity.START);
            return view;

        default:
            return super.getDropDownView(i, view, viewgroup);
        }
    }

    public final Object getItem(int i)
    {
        switch(mode)
        {
        default:
            return items.get(i);

        case 1: // '\001'
            return items.get(i);

        case 2: // '\002'
            return items.get(i);

        case 0: // '\0'
            return items.get(i);
        }
    }

    public final long getItemId(int i)
    {
        long l;
        switch(mode)
        {
        case 1: // '\001'
            l = i;
            break;

        default:
            l = ((Survey)items.get(i)).id;
            break;

        case 2: // '\002'
            l = ((Integer)((ArrayList)extra).get(i)).intValue();
            break;

        case 0: // '\0'
            l = ((SurveyQuestion)items.get(i)).questionId;
            break;
        }
        return l;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        Fragment adapterhost = host;
        switch(mode)
        {
        case 0: // '\0'
        {
            ExpoProgramDetailsFragment fragment = (ExpoProgramDetailsFragment)adapterhost;
            if(view == null)
                view = LayoutInflater.from(fragment.context).inflate(R.layout.grid_cell_quiz, viewgroup, false);
            SurveyQuestion question = (SurveyQuestion)items.get(i);
            // Passed questions keep grey #666666 text on the checked background; others switch to
            // black text on the plain background.
            int color = Color.parseColor("#666666");
            if(question.isPassed)
            {
                View background = view.findViewById(R.id.parentConstraintLayout);
                Resources resources = fragment.context.getResources();
                ThreadLocal tempValue = ThreadLocalHolder.threadLocal;
                background.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.grid_cell_background_quiz_checked, null));
            } else
            {
                color = Color.parseColor("#000000");
                View background = view.findViewById(R.id.parentConstraintLayout);
                Resources resources1 = fragment.context.getResources();
                ThreadLocal tempValue = ThreadLocalHolder.threadLocal;
                background.setBackground(ResourcesCompat.getDrawable(resources1, R.drawable.grid_cell_background_quiz, null));
            }
            TextView textview = (TextView)view.findViewById(R.id.textView);
            textview.setTextColor(color);
            textview.setText(question.localizeTitle((AppSettings2)extra));
            return view;
        }

        case 1: // '\001'
        {
            AppointmentDialog dialog = (AppointmentDialog)adapterhost;
            View cell;
            // Read-only dialogs show every slot in one style. This mode inflates a new row on
            // every call and ignores the recycled view.
            if(!dialog.controller.isEditable())
            {
                cell = LayoutInflater.from(dialog.context).inflate(R.layout.matchmaking_cell_read_only, viewgroup, false);
            } else
            {
                Appointment appointment = (Appointment)extra;
                // target is one-based, with 0 meaning none selected, so a target of 3 highlights
                // position 2.
                if(appointment.target > 0L && dialog.controller.isEditable() && (long)i == appointment.target - 1L)
                    cell = LayoutInflater.from(dialog.context).inflate(R.layout.matchmaking_cell_selected, viewgroup, false);
                else
                    cell = LayoutInflater.from(dialog.context).inflate(R.layout.matchmaking_cell_not_selected, viewgroup, false);
            }
            ((TextView)cell.findViewById(R.id.textView)).setText((CharSequence)items.get(i));
            return cell;
        }

        case 2: // '\002'
        {
            AppointmentDialog dialog = (AppointmentDialog)adapterhost;
            if(view == null)
                view = LayoutInflater.from(dialog.context).inflate(R.layout.appointment_type_item, viewgroup, false);
            ((TextView)view.findViewById(R.id.titleTextView)).setTextColor(dialog.context.getResources().getColor(R.color.defaultTextColor));
            ((TextView)view.findViewById(R.id.textView)).setTextColor(dialog.context.getResources().getColor(R.color.defaultTextColor));
            // It undoes the GONE that dropdown rows set on the title.
            view.findViewById(R.id.titleTextView).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.textView)).setText((CharSequence)items.get(i));
            ((TextView)view.findViewById(R.id.titleTextView)).setText(dialog.context.getResources().getString(R.string.appointment_staff_status));
            return view;
        }

        default:
        {
            if(view == null)
                view = LayoutInflater.from(((SurveysListFragment)adapterhost).context).inflate(android.R.layout.simple_list_item_1, viewgroup, false);
            Survey survey = (Survey)items.get(i);
            // With languageIndex 1 the title is titleEn; with 2 it is titleLang3, or titleEn if
            // that is empty. Any other index gives title, which is also used when the chosen text
            // is empty or the string "null".
            String title = ((AppSettings2)extra).pickLocalizedText(survey.title, survey.titleEn, survey.titleLang3);
            int grey = Color.parseColor("#AAAAAA");
            // Passed surveys are greyed to #AAAAAA and pending ones are black.
            int color = !survey.passed ? Color.parseColor("#000000") : grey;
            TextView textview = (TextView)view.findViewById(android.R.id.text1);
            textview.setTextColor(color);
            // Rows are numbered from 1, so position 0 shows as "1. " followed by the title with
            // its HTML parsed and reduced to plain text by %s.
            textview.setText(String.format(Locale.US, "%d. %s", new Object[] {
                Integer.valueOf(i + 1), Html.fromHtml(title)
            }));
            return view;
        }
        }
    }
}
