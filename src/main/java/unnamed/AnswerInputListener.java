package unnamed;

import android.widget.DatePicker;
import android.widget.TimePicker;

/**
 * Told what the user enters in the answer cell at position of a survey question: a choice tapped,
 * a text typed, a rating, a date, a time, or a value picked from a list.
 */
public interface AnswerInputListener {
    void onItemToggled(int position);

    void onTextChanged(String text, int position);

    void onRatingChanged(int position, float rating);

    void onDatePicked(int year, int month, int day, int position);

    void onTimeSet(int hour, int minute, int position);

    void onDateTimeSet(DatePicker datePicker, TimePicker timePicker, int position);

    void onValueChanged(String value, int position);
}
