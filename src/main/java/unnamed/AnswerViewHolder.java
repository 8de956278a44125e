/*
 * Wires every input view found in one answer cell once, at construction, so a recycled holder
 * keeps its listeners. Each callback looks up the cell's current position with getAdapterPosition
 * when it fires. The single ratingCallbackEnabled flag gates every listener but the textView
 * click.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dranomex.leader.eventreg.R;

/**
 * An answer cell of a survey question (the grid_cell_answer_* layouts). Each view the layout has
 * tells listener what the user enters there: a tap on the choice text, the typed text, the rating,
 * the date and time, the value picked from the list or the radio checked. Views a layout lacks
 * stay null. While ratingCallbackEnabled is false (the adapter shows a stored answer), nothing is
 * told.
 */
public final class AnswerViewHolder extends ViewHolderBase {
    public final AnswerInputListener listener;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView textView;
    public final TextView valueView;
    public final TextView extraView;
    public final View backgroundView;
    public final DatePicker datePicker;
    public final TimePicker timePicker;
    public final RatingBar ratingBar;
    public final Spinner spinner;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    /**
     * Needed because setting a text, rating, date, time, selection or check from code fires the
     * same listeners that user input does.
     */
    public boolean ratingCallbackEnabled = true;

    public AnswerViewHolder(View view, AnswerInputListener listener, RecyclerAdapter adapter) {
        super(view);
        this.listener = listener;
        titleView = (TextView) view.findViewById(R.id.titleView);
        subtitleView = (TextView) view.findViewById(R.id.subtitleView);
        textView = (TextView) view.findViewById(R.id.textView);
        valueView = (TextView) view.findViewById(R.id.valueView);
        extraView = (TextView) view.findViewById(R.id.extraView);
        backgroundView = view.findViewById(R.id.backgroundView);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        spinner = (Spinner) view.findViewById(R.id.spinner);
        firstRadio = (RadioButton) view.findViewById(R.id.firstRadio);
        secondRadio = (RadioButton) view.findViewById(R.id.secondRadio);

        if (textView != null) {
            // This click is not gated by the flag, and during a removal the position may be
            // NO_POSITION (-1).
            textView.setOnClickListener(v -> listener.onItemToggled(getAdapterPosition()));
        }
        // The typed text is in titleView in the grid's text cells and in valueView in the form's.
        for (TextView field : new TextView[]{titleView, valueView}) {
            // Only editable views get a watcher; a plain TextView in either slot reports nothing.
            if (field instanceof EditText) {
                field.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Fires on every edit, so the listener gets each intermediate text after
                        // every single keystroke.
                        if (ratingCallbackEnabled) {
                            listener.onTextChanged(s.toString(), getAdapterPosition());
                        }
                    }
                });
            }
        }
        if (ratingBar != null) {
            // fromUser is ignored, so a rating set from code is reported too unless the flag is
            // off.
            ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
                if (ratingCallbackEnabled) {
                    listener.onRatingChanged(getAdapterPosition(), rating);
                }
            });
        }
        if (datePicker != null) {
            // With both pickers present, a change in either reports both pickers together through
            // onDateTimeSet instead of the separate date call.
            datePicker.setOnDateChangedListener((picker, year, month, day) -> {
                if (!ratingCallbackEnabled) return;
                if (timePicker != null) {
                    listener.onDateTimeSet(datePicker, timePicker, getAdapterPosition());
                } else {
                    // month comes from DatePicker, counted from 0 for January.
                    listener.onDatePicked(year, month, day, getAdapterPosition());
                }
            });
        }
        if (timePicker != null) {
            timePicker.setOnTimeChangedListener((picker, hour, minute) -> {
                if (!ratingCallbackEnabled) return;
                // Mirrors the date case, so the listener gets one combined call whichever picker
                // moved.
                if (datePicker != null) {
                    listener.onDateTimeSet(datePicker, timePicker, getAdapterPosition());
                } else {
                    listener.onTimeSet(hour, minute, getAdapterPosition());
                }
            });
        }
        if (spinner != null) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View item, int index, long id) {
                    if (!ratingCallbackEnabled) return;
                    // The picked item is passed as its string form; a null item becomes "null".
                    listener.onValueChanged(String.valueOf(parent.getItemAtPosition(index)), getAdapterPosition());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // Either radio may be absent on its own, and each present one reports independently.
        for (RadioButton radio : new RadioButton[]{firstRadio, secondRadio}) {
            if (radio != null) {
                radio.setOnCheckedChangeListener((button, checked) -> {
                    // Only a check is reported, not an uncheck, and the value sent is the button's
                    // label.
                    if (checked && ratingCallbackEnabled) {
                        listener.onValueChanged(button.getText().toString(), getAdapterPosition());
                    }
                });
            }
        }
    }
}
