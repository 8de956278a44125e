/*
 * RecyclerView adapter that shows the answers of one SurveyQuestion as grid cells and chooses a
 * cell layout and binding for each question type. mapPosition first turns an adapter position into
 * an answer index. That index picks the label, the English key and the third-language text, and
 * AppSettings2 reduces these to the one string shown. A cell counts as chosen when the question's
 * selectedValues contains its label or its key. Choice cells change their background and text
 * colour to match. Text, number, date, time and rating cells load the same answer text back into
 * their editors on every bind.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dranomex.leader.eventreg.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import androidx.core.content.res.ResourcesCompat;

public final class GridAnswerAdapter extends RecyclerAdapter {

    /**
     * Context used for resources and for the AppSettings2 instance.
     */
    public Context context;
    /**
     * Question whose values, selectedValues, type and answerOther drive every bind.
     */
    public SurveyQuestion question;
    /**
     * Number of answer cells. It is both the item count and the total that mapPosition spreads
     * across the grid's columns.
     */
    public Integer columnCount;
    /**
     * Supplies the span count that mapPosition uses as the number of grid columns.
     */
    public GridLayoutManager layoutManager;

    /**
     * Scratch text rebuilt on each bind. It is only meaningful during the bind that set it.
     */
    public SpannableString styledText;
    /**
     * Index just after the first newline in styledText, or 0 when there is no newline.
     */
    public int subtitleStart;

    /**
     * Turns the grid's row-by-row order into column-by-column answer order. cellCount is the
     * number of rows per column, rounded. For 6 answers in 2 columns, cellCount is 3, so positions
     * 0,1,2,3,4,5 map to 0,3,1,4,2,5: answers 0 to 2 fill the left column and 3 to 5 the right.
     * With a single column the position is returned unchanged.
     */
    public final int mapPosition(int originalPosition){
        int cols = this.layoutManager.getSpanCount();
        if(cols > 1){
            float part = (float)this.columnCount / (float)cols;
            int cellCount = Math.round(part);

            int row = (int)Math.floor((float)originalPosition / (float)cols);
            // col is the remainder of position divided by cols; Math.ceil has no effect on the
            // whole-number argument.
            int col = (int)Math.ceil(originalPosition - (cols * row));

            return row + (col * cellCount);
        }else{
            return originalPosition;
        }
    }
    /**
     * Returns the localized answer at an already mapped index. It returns null for an index past
     * the end, for a negative index, or when the element is not a String and the cast throws.
     */
    public final String getAnswerLabel(int position){
        SurveyQuestion question = this.question;
        if(question.getValues().size() > position){
            try{
                return (String) question.getValues().get(position);
            }catch (Exception e){
                return null;
            }
        }
        return null;
    }
    /**
     * Same lookup as getAnswerLabel, but on the English values, which serve as the answer's key.
     */
    public final String getAnswerKey(int position){
        SurveyQuestion question = this.question;
        if(question.getValuesEn().size() > position){
            try{
                return (String) question.getValuesEn().get(position);
            }catch (Exception e){
                return null;
            }
        }
        return null;
    }
    /**
     * Maps the position once, then gathers the label, the English key and the third-language text
     * at that index, each null when absent. AppSettings2's pickLocalizedText chooses which of them
     * is displayed.
     */
    public final String getAnswerText(int position){
        position = mapPosition(position);
        String label = getAnswerLabel(position);
        String key = getAnswerKey(position);
        String text;
        if(question.getValuesLang3().size() > position){
            try{
                text = (String) question.getValuesLang3().get(position);
            }catch (Exception e){
                text = null;
            }
        }else{
            text = null;
        }
        return AppSettings2.getInstance(this.context)
                .pickLocalizedText(label, key, text);
    }

    /**
     * Looks up the label and key at the mapped index to test whether this cell's answer was
     * selected.
     */
    public final boolean isAnswerChecked(int position){
        String label = getAnswerLabel(mapPosition(position));
        String key = getAnswerKey(mapPosition(position));
        // For a selectSearch question that has a language set but no label at the index,
        // getValueByIndex supplies the label instead.
        if(question.type == QuestionType.selectSearch && label == null && question.language != null ){
            label = this.question.getValueByIndex(mapPosition(position));
        }

        // Rating cells are never drawn as checked; their value is shown through the RatingBar in
        // onBindViewHolder instead.
        if(question.type == QuestionType.rating){
            return false;
        }
        // A stored value in either form, localized label or English key, marks the cell as
        // selected.
        return this.question.selectedValues.contains(label) || this.question.selectedValues.contains(key);
    }

    /**
     * The item count is columnCount, the same value that mapPosition treats as the number of
     * answers.
     */
    @Override
    public final int getItemCount() {
        return this.columnCount;
    }

    @Override
    public final int getItemViewType(int position) {

        SurveyQuestion question = this.question;
        QuestionType type = question.type;
        // A question with no type uses code 3.
        int typeNumber = type != null? type.code : 3;

        // The last answer cell of a select, multi, check or selectSearch question that allows an
        // "other" answer gets its own view type, 999. With 6 answers in 2 columns, adapter
        // position 5 maps to index 5, the last one.
        if((type == QuestionType.select || type == QuestionType.multi || type == QuestionType.check || type == QuestionType.selectSearch)
            && mapPosition(position) == columnCount - 1
            && question.answerOther){
            return 999;
        }

        return typeNumber;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        AnswerViewHolder answerHolder = (AnswerViewHolder)holder;

        Context context = this.context;

        View resultView = answerHolder.itemView;
        TextView textView = answerHolder.textView;
        DatePicker datePicker = answerHolder.datePicker;
        TimePicker timePicker = answerHolder.timePicker;

        // The view type code is turned back into a QuestionType, and the switch runs on its
        // ordinal. The case numbers here are therefore enum positions, not the codes returned by
        // getItemViewType.
        QuestionType type = QuestionType.fromCode(this.getItemViewType(position));

        switch (type.ordinal()){
            case 1:
                bindChoiceCell(answerHolder, position);
                break;

            case 2: {
                this.styledText = new SpannableString(getAnswerText(position));
                // Text after the first newline becomes a smaller, italic, translucent-white
                // subtitle. For "Yes\nmostly", subtitleStart is 4 and the span covers "mostly".
                // With no newline, indexOf gives -1, so subtitleStart is 0 and no span is set.
                this.subtitleStart = this.styledText.toString().indexOf("\n") + 1;
                if(this.subtitleStart > 0){
                    this.styledText.setSpan(new RelativeSizeSpan(0.8f), this.subtitleStart,
                            this.styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.styledText.setSpan(new StyleSpan(Typeface.ITALIC), this.subtitleStart,
                            this.styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.styledText.setSpan(new ForegroundColorSpan(0xAAFFFFFF), this.subtitleStart,
                            this.styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                textView.setText(this.styledText);

                // The check layout uses its own unchecked and checked backgrounds, with the text
                // switching from the field colour to white.
                if(!isAnswerChecked(position)){
                    Resources resources = context.getResources();
                    ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
                    resultView.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.grid_cell_background_answer_check, null));
                    textView.setTextColor(context.getResources().getColor(R.color.textFieldColor));
                }else{
                    Resources resources = context.getResources();
                    ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
                    resultView.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.grid_cell_background_answer_check_checked, null));
                    textView.setTextColor(context.getResources().getColor(R.color.color_white));
                }

                break;
            }

            case 4:
                bindTextInputCell(answerHolder, position);
                break;

            case 5:
                bindTextInputCell(answerHolder, position);
                break;

            case 6:
                bindChoiceCell(answerHolder, position);
                break;

            case 7: {
                SurveyQuestion question = this.question;
                this.styledText = new SpannableString(getAnswerText(position));
                this.subtitleStart = this.styledText.toString().indexOf("\n") + 1;
                if(this.subtitleStart > 0){
                    this.styledText.setSpan(new RelativeSizeSpan(0.8f), this.subtitleStart,
                            this.styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.styledText.setSpan(new StyleSpan(Typeface.ITALIC), this.subtitleStart,
                            this.styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.styledText.setSpan(new ForegroundColorSpan(0xAAFFFFFF), this.subtitleStart,
                            this.styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                RatingBar ratingBar = answerHolder.ratingBar;

                textView.setText(this.styledText);

                // The rating cell shows its caption styled like the check cell, on the select
                // backgrounds.
                if(!isAnswerChecked(position)){
                    resultView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grid_cell_background_answer_select));
                    textView.setTextColor(context.getResources().getColor(R.color.textFieldColor));
                }else{
                    resultView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grid_cell_background_answer_select_checked));
                    textView.setTextColor(context.getResources().getColor(R.color.color_white));
                }

                // The first selected value is parsed as the star value. When nothing is selected,
                // the bar is reset to 0 with the holder's ratingCallbackEnabled flag turned off
                // around the reset and turned back on afterwards.
                if(question.selectedValues.size() > 0){
                    ratingBar.setRating(Float.parseFloat((String)question.selectedValues.toArray()[0]));
                }else{
                    answerHolder.ratingCallbackEnabled = false;
                    ratingBar.setRating(0f);
                    answerHolder.ratingCallbackEnabled = true;
                }
                break;
            }

            case 9:
                bindTextInputCell(answerHolder, position);
                break;

            case 10:
                bindTextInputCell(answerHolder, position);
                break;

            case 11:
                bindTextInputCell(answerHolder, position);
                break;

            case 12: {
                String dateStr = this.getAnswerText(position);
                if(dateStr != null && dateStr.length() > 0){
                    try {
                        // The answer text is read as day.month.two-digit-year. Calendar.MONTH is
                        // zero-based, which matches the month argument of DatePicker.updateDate.
                        Date date = new SimpleDateFormat("dd.MM.yy", Locale.US).parse(dateStr);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        datePicker.updateDate(
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));
                    } catch (ParseException e) {

                    }
                }

                break;
            }

            case 13: {
                String timeStr = this.getAnswerText(position);
                if(timeStr != null && timeStr.length() > 0){
                    try {
                        // The answer text is read as 24-hour hours and minutes. For example,
                        // "14:05" sets hour 14 and minute 5.
                        Date date = new SimpleDateFormat("HH:mm", Locale.US).parse(timeStr);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
                    } catch (ParseException e) {

                    }
                }
                break;
            }

            case 14: {
                String datetimeStr = this.getAnswerText(position);
                if(datetimeStr != null && datetimeStr.length() > 0){
                    try {
                        // A combined "dd.MM.yy HH:mm" answer fills the date and time pickers of
                        // this cell from the same parsed value.
                        Date date = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.US).parse(datetimeStr);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        datePicker.updateDate(
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));
                        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
                    } catch (ParseException e) {

                    }
                }
                break;
            }

            case 15:
                bindChoiceCell(answerHolder, position);
                break;

            case 17:
                bindChoiceCell(answerHolder, position);
                break;

            default:
                break;
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        QuestionType type = QuestionType.fromCode(viewType);
        View view = null;


        // Uses the same ordinal switch as binding to pick a layout. Ordinals 1, 6 and 15 share
        // grid_cell_answer_select, and 17 uses grid_cell_answer_select_other.
        switch (type.ordinal()){
            case 1:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_select, parent, false);
                break;
            case 2:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_check, parent, false);
                break;
            case 4:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_memo, parent, false);
                break;
            case 5:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_text, parent, false);
                break;
            case 6:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_select, parent, false);
                break;
            case 7:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_rating, parent, false);
                break;
            case 9:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_integer, parent, false);
                break;
            case 10:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_double, parent, false);
                break;
            case 11:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_currency, parent, false);
                break;
            case 12:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_date, parent, false);
                break;
            case 13:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_time, parent, false);
                break;
            case 14:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_datetime, parent, false);
                break;
            case 15:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_select, parent, false);
                break;
            case 17:
                view = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_select_other, parent, false);
                break;
        }

        ActionDispatcher dispatcher = new ActionDispatcher(17, this);

        // Each holder gets its own ActionDispatcher, which references this adapter.
        return new AnswerViewHolder(view, dispatcher, this);
    }

    public final void bindChoiceCell(AnswerViewHolder answerHolder, int position){
        View resultView = answerHolder.itemView;
        TextView title = answerHolder.titleView;
        TextView subtitle = answerHolder.subtitleView;
        TextView textView = answerHolder.textView;

        Context context = this.context;

        // All three size branches set 16 sp on the text, title and subtitle, so the answer count
        // does not change the size here. Title and subtitle may be missing from a layout, so both
        // are null-checked.
        if(this.columnCount > 14){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if(title != null){
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            if(subtitle != null){
                subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }else if(this.columnCount > 12){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if(title != null){
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            if(subtitle != null){
                subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

        }else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if(title != null){
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            if(subtitle != null){
                subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }

        // The "other" cell shows the "other" caption in the subtitle and the question's answerText
        // as the main text. It is drawn as chosen only when that text is non-empty.
        if(QuestionType.fromCode(this.getItemViewType(position)) == QuestionType.other){
            subtitle.setText(context.getResources().getString(R.string.general_option_other));
            String otherText = this.question.answerText;
            textView.setText(otherText);

            if(otherText != null && otherText.length() > 0){
                resultView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grid_cell_background_answer_select_checked));
                subtitle.setTextColor(context.getResources().getColor(R.color.color_white));
            }else{
                resultView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grid_cell_background_answer_select));
                subtitle.setTextColor(context.getResources().getColor(R.color.textFieldColor));
            }
            return;
        }

        // The answer text may carry HTML markup. Html.fromHtml renders it, and the newline
        // subtitle styling is then applied to the rendered result.
        this.styledText = new SpannableString(Html.fromHtml(getAnswerText(position)));
        this.subtitleStart = this.styledText.toString().indexOf("\n") + 1;
        if(this.subtitleStart > 0){
            this.styledText.setSpan(new RelativeSizeSpan(0.8f), this.subtitleStart,
                    this.styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.styledText.setSpan(new StyleSpan(Typeface.ITALIC), this.subtitleStart,
                    this.styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.styledText.setSpan(new ForegroundColorSpan(0xAAFFFFFF), this.subtitleStart,
                    this.styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(this.styledText);

        // An unselected cell gets the plain select background and the field colour; a selected
        // cell gets the checked background and white text.
        if(!isAnswerChecked(position)){
            resultView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grid_cell_background_answer_select));
            textView.setTextColor(context.getResources().getColor(R.color.textFieldColor));
        }else{
            textView.setTextColor(context.getResources().getColor(R.color.color_white));
            resultView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grid_cell_background_answer_select_checked));
        }
    }

    public final void bindTextInputCell(AnswerViewHolder answerHolder, int position){
        Context context = this.context;

        // In text-type layouts the holder's titleView is the EditText.
        EditText editText = (EditText) answerHolder.titleView;

        View resultView = answerHolder.itemView;

        editText.setOnClickListener(v -> { });

        if(editText != null){
            // A non-empty stored answer is copied into the field only when it differs ignoring
            // case, so an identical field is not rewritten. The holder's callback flag stays off
            // while the text is set from code.
            if(this.getAnswerText(position) != null && this.getAnswerText(position).length() > 0){

                if(!editText.getText().toString().equalsIgnoreCase(this.getAnswerText(position))){
                    answerHolder.ratingCallbackEnabled = false;
                    editText.setText(this.getAnswerText(position));
                    answerHolder.ratingCallbackEnabled = true;
                }

                // A filled field gets the pressed container background and white text.
                resultView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grid_cell_answer_text_container_pressed));
                editText.setTextColor(context.getResources().getColor(R.color.color_white));
            }else{

                // With no stored answer, the field is cleared (again with the callback flag off)
                // and gets the stateful select background.
                if(!editText.getText().toString().equalsIgnoreCase("")){
                    answerHolder.ratingCallbackEnabled = false;
                    editText.setText("");
                    answerHolder.ratingCallbackEnabled = true;
                }

                resultView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grid_cell_background_answer_select_statefull));
                editText.setTextColor(context.getResources().getColor(R.color.textFieldColor));
            }

        }

        // Every bind moves focus to this field and puts the cursor after its last character.
        editText.requestFocus();
        editText.setSelection(editText.length());

        QuestionType type = QuestionType.fromCode(this.getItemViewType(position));

        // Ordinal 9 (integer layout), ordinal 10 (double layout) and ordinal 11 (currency layout)
        // get DigitsInputFilter with arguments 3, 4 and 5. Other types keep the filters they
        // already have.
        switch (type.ordinal()){
            case 9:
                editText.setFilters(new InputFilter[] { new DigitsInputFilter(3)});
                break;

            case 10:
                editText.setFilters(new InputFilter[] { new DigitsInputFilter(4)});
                break;

            case 11:
                editText.setFilters(new InputFilter[] { new DigitsInputFilter(5)});
                break;
        }
    }
}
