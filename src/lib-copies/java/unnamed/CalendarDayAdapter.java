/*
 * Lays one month's days into a fixed grid of cells for a calendar view. getDayOffset counts the
 * blank cells before day one from the month's first weekday and the week start; getItem,
 * getLastDayIndex and getView subtract that offset to turn a position into a day or an empty cell.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

import java.util.Calendar;

public final class CalendarDayAdapter extends BaseAdapter {
    public final MonthModel calendarModel;
    public final CalendarBounds constraints;

    public MultiTypeHolder decorator;
    /**
     * Calendar field 4 is WEEK_OF_MONTH, so this is the largest week count any month can reach.
     */
    public static final int MAX_WEEKS_IN_MONTH = UtcCalendars.getCalendar(null).getMaximum(4);
    public static final int MAX_CELLS;

    static {
        // Field 5 is DAY_OF_MONTH and field 7 DAY_OF_WEEK; a Gregorian calendar gives 7 + 31 - 1 =
        // 37 cells, enough for a 31-day month that starts on the last weekday.
        int maxDaysInMonth = UtcCalendars.getCalendar(null).getMaximum(5);
        MAX_CELLS = UtcCalendars.getCalendar(null).getMaximum(7) + maxDaysInMonth - 1;
    }

    public CalendarDayAdapter(MonthModel calendarModel, CalendarBounds constraints) {
        this.calendarModel = calendarModel;
        this.constraints = constraints;
        throw null;
    }

    public final int getDayOffset() {
        MonthModel model = this.calendarModel;
        int firstDayOfWeek = this.constraints.firstDayOfWeek;
        Calendar calendar = model.firstOfMonth;
        int day = calendar.get(7);
        // A firstDayOfWeek of zero or less uses the calendar's own week start. Example: the month
        // starts on Wednesday (4) and weeks start on Monday (2), so the offset is 2; a Sunday (1)
        // start with Monday weeks gives -1, which wraps to 6.
        int d = (day - ((firstDayOfWeek > 0) ? firstDayOfWeek : calendar.getFirstDayOfWeek()));
        d = d >= 0 ? d : (d + model.daysInWeek);
        return d;
    }

    @Override
    public final Long getItem(int position) {
        // Cells before day one or after the last day have no date and return null.
        if (position < getDayOffset() || position > getLastDayIndex()) {
            return null;
        }
        int dayOfMonth = position - getDayOffset() + 1;
        MonthModel calendarModel = this.calendarModel;
        Calendar utc = UtcCalendars.copyOf(calendarModel.firstOfMonth);
        utc.set(5, dayOfMonth);
        return Long.valueOf(utc.getTimeInMillis());
    }

    public final int getLastDayIndex() {
        MonthModel model = this.calendarModel;
        return getDayOffset() + model.daysInMonth - 1;
    }

    @Override
    public final int getCount() {
        return MAX_CELLS;
    }

    @Override
    public final long getItemId(int position) {
        MonthModel calendarModel = this.calendarModel;
        int q = calendarModel.daysInWeek;
        // Ids are row numbers: with 7 days a week, positions 7 to 13 all get id 1.
        return (long) (position / q);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        MultiTypeHolder decorator = this.decorator;
        if (decorator == null) {
            decorator = new MultiTypeHolder(context, 5);
            this.decorator = decorator;
        }
        TextView textView = (TextView) convertView;
        if (convertView == null) {
            textView = (TextView) LayoutInflaterHelper.inflate(parent, R.layout.mtrl_calendar_day, parent, false);
        }
        int dayIndex = position - getDayOffset();
        // Cells outside the month get visibility 8 (View.GONE) and are disabled, so a recycled
        // cell can't keep a number from its last position.
        if (dayIndex >= 0) {
            MonthModel calendarModel = this.calendarModel;
            if (dayIndex < calendarModel.daysInMonth) {
                int day = dayIndex + 1;
                textView.setTag(calendarModel);
                textView.setText(String.format(textView.getResources().getConfiguration().locale, "%d", day));
                textView.setVisibility(0);
                textView.setEnabled(true);
            } else {
                textView.setVisibility(8);
                textView.setEnabled(false);
            }
        } else {
            textView.setVisibility(8);
            textView.setEnabled(false);
        }
        Long n = getItem(position);
        if ((n != null) && (textView != null)) {
            textView.getContext();
            Calendar today = UtcCalendars.today();
            today.getTimeInMillis();
            throw null;
        }
        return (View) textView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
