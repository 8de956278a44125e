package unnamed;

import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * What the user enters in the cells of a survey form (kind 5, AnswerFormAdapter): each cell's
 * answer replaces the selected values of that cell's question, dates as "dd.MM.yy" and times as
 * "H:m", as in the survey grid. Form cells have no choice text to tap.
 */
public final class OnActivityResult implements AnswerInputListener {
    public final int kind;
    public final AnswerFormAdapter adapter;

    public OnActivityResult(int kind, AnswerFormAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    /** Makes value the only selected value of the question at position; an empty one clears it. */
    public final void setAnswer(int position, String value) {
        SurveyQuestion question = this.adapter.getAnswerAt(position);
        question.selectedValues.clear();
        if (value != null && value.length() > 0) {
            question.selectedValues.add(value);
        }
    }

    @Override
    public final void onItemToggled(int position) {
    }

    @Override
    public final void onTextChanged(String text, int position) {
        setAnswer(position, text);
        // A text cell shows its question's first value when drawn again (getAnswerDisplay).
        ArrayList<String> values = this.adapter.getAnswerAt(position).getValues();
        if (values.isEmpty()) values.add(text); else values.set(0, text);
    }

    @Override
    public final void onRatingChanged(int position, float rating) {
        setAnswer(position, rating != 0.0f ? String.valueOf(Math.round(rating)) : null);
    }

    @Override
    public final void onDatePicked(int year, int month, int day, int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        setAnswer(position, new SimpleDateFormat("dd.MM.yy", Locale.US).format(calendar.getTime()));
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public final void onTimeSet(int hour, int minute, int position) {
        setAnswer(position, hour + ":" + minute);
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public final void onDateTimeSet(DatePicker datePicker, TimePicker timePicker, int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        String date = new SimpleDateFormat("dd.MM.yy", Locale.US).format(calendar.getTime());
        setAnswer(position, date + " " + timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute());
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public final void onValueChanged(String value, int position) {
        setAnswer(position, value);
    }
}
