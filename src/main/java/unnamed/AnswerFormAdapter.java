/*
 * Binds the sub-questions of one survey question to list rows, one row per sub-question.
 * getItemViewType turns each row's question type into a view type, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then dispatches on the type ordinal to one bind method,
 * which fills in the title, value, highlight colors and pickers from the sub-question's stored
 * selection. Display text is picked through answerResolver from native, English and third-language
 * values. answerForm, context, answerResolver, language and itemCount must be set before binding.
 * itemCount, not the list size, decides how many rows exist.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dranomex.leader.eventreg.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

public final class AnswerFormAdapter extends RecyclerAdapter {
	public SurveyQuestion answerForm;
	public Context context;
	public AppSettings2 answerResolver;
	/**
	 * Shared by every bindRating call, which overwrites both spannedText and spanStart, so they
	 * only hold the most recently bound rating row.
	 */
	public SpannableString spannedText;
	public int spanStart;
	public String language;
	/**
	 * Returned by getItemCount and used to find the last row; unboxing it while null throws
	 * NullPointerException.
	 */
	public Integer itemCount;

	public final String getAnswerDisplay(int position) {
		SurveyQuestion answer = getAnswerAt(position);
		// indexOfAnswer returns the position itself when found, so this branch applies only at
		// position 1. Otherwise the resolver gets native, English and third-language text, where
		// rating rows pass title, titleEn, titleEn.
		if (answer.answerOther && indexOfAnswer(position).equals(1)) {
			return answer.answerText;
		} else {
			return answerResolver.pickLocalizedText(
					getSecondValue(position),
					getFirstValue(position),
					answer.type != QuestionType.rating ? answer.getValuesLang3().size() > 0 ? answer.getValuesLang3().get(0) :
							null : answer.titleEn);
		}
	}

	/**
	 * Non-rating types give the first English value, or null when that list is empty; rating types
	 * give the English title.
	 */
	public final String getFirstValue(int position) {
		SurveyQuestion answer = getAnswerAt(position);
		return answer.type != QuestionType.rating ? answer.getValuesEn().size() > 0 ? answer.getValuesEn().get(0) : null :
				answer.titleEn;
	}

	public final String getSecondValue(int position) {
		SurveyQuestion answer = getAnswerAt(position);
		// Rating, date, time and datetime types give the title; other types give the first native
		// value, or null when there is none.
		return answer.type != QuestionType.rating && answer.type != QuestionType.date && answer.type != QuestionType.time &&
				answer.type != QuestionType.datetime ? answer.getValues().size() > 0 ? answer.getValues().get(0) : null :
				answer.title;
	}

	/**
	 * Counts forward and returns item k at the first k with position <= k. Position 2 gives the
	 * third item, and any negative position gives the first. A position at or past the list size
	 * yields null.
	 */
	public final SurveyQuestion getAnswerAt(int position) {
		int prevCount = 0;
		for (SurveyQuestion item : answerForm.subQuestions) {
			if (position <= prevCount) {
				return item;
			}
			prevCount++;
		}
		return null;
	}

	/**
	 * Confirms by identity that getAnswerAt(position) is in the list and returns the position
	 * itself, not a loop index; it is null only when no entry matches.
	 */
	public final Integer indexOfAnswer(int position) {
		SurveyQuestion answer = getAnswerAt(position);
		for (SurveyQuestion item : answerForm.subQuestions) {
			if (item == answer) {
				return position;
			}
		}
		return null;
	}

	@Override
	public final int getItemViewType(int position) {
		// return the view holder type for the given position
		QuestionType answerType = getAnswerAt(position).type;
		// Only the last row, at itemCount - 1, of a select, multi or check sub-question with
		// answerOther set gets view type 999.
		if ((answerType == QuestionType.select || answerType == QuestionType.multi || answerType == QuestionType.check) &&
				position == itemCount - 1 && getAnswerAt(position).answerOther) {
			return 999;
		} else {
			return answerType.code;
		}
	}

	@Override
	public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
		View galleryFilterCellLayout = null;
		// cases are QuestionType ordinals
		switch (QuestionType.fromCode(viewType).ordinal()) {
		case 1:
		case 15:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_form_select, parent, false);
			break;
		case 2:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_form_check, parent, false);
			break;
		case 4:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_form_memo, parent, false);
			break;
		case 5:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_form_text, parent, false);
			break;
		case 6:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_select, parent, false);
			break;
		case 7:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_rating_form, parent, false);
			break;
		case 9:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_form_text_numbers, parent, false);
			break;
		case 10:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_form_text_numbers, parent, false);
			break;
		case 11:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_form_text_numbers, parent, false);
			break;
		case 12:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_form_date, parent, false);
			break;
		case 13:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_form_time, parent, false);
			break;
		case 14:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_form_datetime, parent, false);
			break;
		case 17:
			galleryFilterCellLayout = LayoutInflaterHelper.inflate(parent, R.layout.grid_cell_answer_select, parent, false);
			break;
		}
		// Each holder gets this adapter and a new OnActivityResult built from 5 and this adapter.
		AnswerViewHolder holder = new AnswerViewHolder(galleryFilterCellLayout, new OnActivityResult(5, this), this);
		return holder;
	}

	@Override
	public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
		AnswerViewHolder holder = (AnswerViewHolder) viewHolder;
		// The stored answer is shown, not stored again.
		holder.ratingCallbackEnabled = Boolean.FALSE;
		// Any exception from the bind steps is printed here, so the flag is still restored
		// afterwards.
		try {
			int viewType = getItemViewType(position);
			SurveyQuestion answer = getAnswerAt(position);
			TextView titleView = holder.titleView;
			if (titleView != null) {
				// Radio, spinner and text binds set titleView again, so this localized title stays
				// only on rating, date, time and datetime rows.
				titleView.setText(answer.localizeTitle(answerResolver));
			}
			// cases are QuestionType ordinals
			switch (QuestionType.fromCode(viewType).ordinal()) {
			case 1:
				bindSpinner(holder, position);
				break;
			case 2:
				bindRadio(holder, position);
				break;
			case 4:
				bindText(holder, position);
				break;
			case 5:
				bindText(holder, position);
				break;
			case 6:
				bindSpinner(holder, position);
				break;
			case 7:
				bindRating(holder, position);
				break;
			case 9:
				bindText(holder, position);
				break;
			case 10:
				bindText(holder, position);
				break;
			case 11:
				bindText(holder, position);
				break;
			case 12:
				bindDate(holder, position);
				break;
			case 13:
				bindTime(holder, position);
				break;
			case 14:
				bindDateTime(holder, position);
				break;
			case 15:
				bindSpinner(holder, position);
				break;
			case 17:
				bindSpinner(holder, position);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		holder.ratingCallbackEnabled = Boolean.TRUE;
	}

	/**
	 * Renders the display text, highlights the row when the form's selection holds this row's
	 * native or English value, and sets the rating bar from the sub-question's stored value.
	 */
	public final void bindRating(final AnswerViewHolder holder, int position) {
		Context ctx = context;
		spannedText = new SpannableString(getAnswerDisplay(position));
		// indexOf gives -1 when there is no newline, making spanStart 0 and skipping the spans.
		// For "Good\nfine" spanStart is 5, and the spans cover only "fine".
		spanStart = spannedText.toString().indexOf("\n") + 1;
		if (spanStart > 0) {
			spannedText.setSpan(new RelativeSizeSpan(0.8f), spanStart, spannedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannedText.setSpan(new StyleSpan(Typeface.ITALIC), spanStart, spannedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannedText.setSpan(new ForegroundColorSpan(0xAAFFFFFF), spanStart, spannedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		TextView valueView = holder.valueView;
		RatingBar ratingBar = holder.ratingBar;
		TextView titleView = holder.titleView;
		View backgroundView = holder.backgroundView;
		valueView.setText(spannedText);
		String answerValue = getSecondValue(position);
		String firstValue = getFirstValue(position);
		// For a selectSearch form whose row has no native value, the value is taken by position,
		// but only when the form has a language set.
		if (answerForm.type == QuestionType.selectSearch && answerValue == null && answerForm.language != null) {
			answerValue = answerForm.getValueByIndex(position);
		}
		// Rating forms never get the checked background. Checked rows use textFieldColor text, and
		// unchecked rows use white.
		if (answerForm.type != QuestionType.rating && (answerForm.selectedValues.contains(answerValue) ||
				answerForm.selectedValues.contains(firstValue))) {
			backgroundView.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.grid_cell_background_answer_select_checked));
			titleView.setTextColor(ctx.getResources().getColor(R.color.textFieldColor));
			valueView.setTextColor(ctx.getResources().getColor(R.color.textFieldColor));
		} else {
			backgroundView.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.grid_cell_background_answer_select));
			titleView.setTextColor(ctx.getResources().getColor(R.color.color_white));
			valueView.setTextColor(ctx.getResources().getColor(R.color.color_white));
		}
		SurveyQuestion sq = getAnswerAt(position);
		if (sq.selectedValues.size() > 0) {
			// Only one element of the HashSet is read, and it must parse as a float; "3.5" sets
			// 3.5. A NumberFormatException reaches onBindViewHolder's catch.
			ratingBar.setRating(Float.parseFloat((String) sq.selectedValues.toArray()[0]));
		} else {
			// Resetting to 0 happens with the flag off, and the flag is TRUE again on return.
			holder.ratingCallbackEnabled = Boolean.FALSE;
			ratingBar.setRating(0);
			holder.ratingCallbackEnabled = Boolean.TRUE;
		}
	}

	public final void bindDate(AnswerViewHolder holder, int position) {
		DatePicker datePicker = holder.datePicker;
		SurveyQuestion sq = getAnswerAt(position);
		TextView valueView = holder.valueView;
		valueView.setText(getAnswerDisplay(position));
		if (sq.selectedValues.size() > 0) {
			String value = (String) sq.selectedValues.toArray()[0];
			if (value != null && value.length() > 0) {
				// Expects day.month.two-digit-year, so "05.03.24" gives day 5 and Calendar.MONTH
				// 2, the zero-based month updateDate takes. SimpleDateFormat places "yy" within 80
				// years before and 20 after now. A value that won't parse leaves the picker as it
				// was.
				SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yy");
				try {
					Date inputDate = inputFormat.parse(value);
					Calendar inputCal = Calendar.getInstance();
					inputCal.setTime(inputDate);
					datePicker.updateDate(inputCal.get(Calendar.YEAR), inputCal.get(Calendar.MONTH), inputCal.get(Calendar.
							DAY_OF_MONTH));
				} catch (ParseException e) {
				}
			}
		}
	}

	public final void bindDateTime(AnswerViewHolder holder, int position) {
		DatePicker datePicker = holder.datePicker;
		SurveyQuestion sq = getAnswerAt(position);
		TextView valueView = holder.valueView;
		TimePicker timePicker = holder.timePicker;
		valueView.setText(getAnswerDisplay(position));
		if (sq.selectedValues.size() > 0) {
			String value = (String) sq.selectedValues.toArray()[0];
			if (value != null && value.length() > 0) {
				// Uses the same date pattern followed by an unpadded 24-hour hour and minute, so
				// "05.03.24 9:7" gives 9:07.
				SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yy H:m");
				try {
					Date inputDate = inputFormat.parse(value);
					Calendar inputCal = Calendar.getInstance();
					inputCal.setTime(inputDate);
					datePicker.updateDate(inputCal.get(Calendar.YEAR), inputCal.get(Calendar.MONTH), inputCal.get(Calendar.
							DAY_OF_MONTH));
					// HOUR_OF_DAY runs 0 to 23, the 24-hour value setCurrentHour takes.
					timePicker.setCurrentHour(inputCal.get(Calendar.HOUR_OF_DAY));
					timePicker.setCurrentMinute(inputCal.get(Calendar.MINUTE));
				} catch (ParseException e) {
				}
			}
		}
	}

	public final void bindTime(AnswerViewHolder holder, int position) {
		SurveyQuestion sq = getAnswerAt(position);
		TextView valueView = holder.valueView;
		TimePicker timePicker = holder.timePicker;
		valueView.setText(getAnswerDisplay(position));
		if (sq.selectedValues.size() > 0) {
			String value = (String) sq.selectedValues.toArray()[0];
			if (value != null && value.length() > 0) {
				// Only hour and minute are read from the parsed Date. The formatter and Calendar
				// share the default time zone, so "14:5" comes back as 14:05.
				SimpleDateFormat inputFormat = new SimpleDateFormat("H:m");
				try {
					Date inputDate = inputFormat.parse(value);
					Calendar inputCal = Calendar.getInstance();
					inputCal.setTime(inputDate);
					timePicker.setCurrentHour(inputCal.get(Calendar.HOUR_OF_DAY));
					timePicker.setCurrentMinute(inputCal.get(Calendar.MINUTE));
				} catch (ParseException e) {
				}
			}
		}
	}

	/**
	 * Binds a two-option question: firstRadio shows value index 0, secondRadio shows index 1, and
	 * the stored selection checks the button it matches.
	 */
	public final void bindRadio(AnswerViewHolder holder, int position) {
		RadioButton left = holder.secondRadio;
		RadioButton right = holder.firstRadio;
		TextView titleView = holder.titleView;
		SurveyQuestion answer = getAnswerAt(position);
		String title = answer.title;
		HashSet<String> values = answer.selectedValues;
		String titleEn = answer.titleEn;
		// An empty language shows the native title. Otherwise the English title is shown unless it
		// is null, empty or the text "null"; bindSpinner and bindText use the same rule.
		if (language.equalsIgnoreCase("")) {
			titleView.setText(title);
		} else {
			if (titleEn == null || titleEn.length() <= 0 || titleEn.equalsIgnoreCase("null")) {
				titleView.setText(title);
			} else {
				titleView.setText(titleEn);
			}
		}
		String value = null;
		Iterator<String> iter = values.iterator();
		if (iter.hasNext()) {
			value = iter.next();
		}
		// With fewer than two native values, the buttons keep their previous text and check state.
		if (answer.getValues().size() >= 2) {
			if (language.equalsIgnoreCase("") || answer.getValuesEn().size() < 2) {
				left.setText(answer.getValues().get(1));
				right.setText(answer.getValues().get(0));
			} else if (answer.getValuesEn().size() >= 2) {
				left.setText(answer.getValuesEn().get(1));
				right.setText(answer.getValuesEn().get(0));
			}
			((RadioGroup) right.getParent()).clearCheck();
			boolean hasEn = answer.getValuesEn().size() >= 2;
			if (value != null) {
				// Matching ignores case and accepts the native or English value, so a stored "YES"
				// checks the button labelled "Yes". If neither index matches, both buttons stay
				// unchecked.
				if (answer.getValues().get(0).equalsIgnoreCase(value) || hasEn && answer.getValuesEn().get(0).equalsIgnoreCase(value)) {
					right.setChecked(true);
				} else if (answer.getValues().get(1).equalsIgnoreCase(value) || hasEn && answer.getValuesEn().get(1).equalsIgnoreCase
						(value)) {
					left.setChecked(true);
				}
			}
		}
	}

	public final void bindSpinner(AnswerViewHolder holder, int position) {
		TextView titleView = holder.titleView;
		try {
			SurveyQuestion answer = getAnswerAt(position);
			String title = answer.title;
			HashSet<String> values = answer.selectedValues;
			String titleEn = answer.titleEn;
			if (language.equalsIgnoreCase("")) {
				titleView.setText(title);
			} else {
				if (titleEn == null || titleEn.length() <= 0 || titleEn.equalsIgnoreCase("null")) {
					titleView.setText(title);
				} else {
					titleView.setText(titleEn);
				}
			}
			Spinner spinner = holder.spinner;
			// A new adapter is built on every bind, tied to this row's position.
			spinner.setAdapter(new SpinnerAdapterImpl(this, position));
			if (values.size() > 0) {
				String value = values.iterator().next();
				for (int i = 0; i < answer.getValues().size(); i++) {
					if (value.equalsIgnoreCase(answer.getValues().get(i))) {
						spinner.setSelection(i);
						break;
					}

				}
				// This loop runs after the native one, so when both lists match, the English index
				// is the one kept.
				for (int i = 0; i < answer.getValuesEn().size(); i++) {
					if (value.equalsIgnoreCase(answer.getValuesEn().get(i))) {
						spinner.setSelection(i);
						break;
					}
				}
			} else {
				// With no stored value, setSelection is not called here.
				spinner.setSelected(false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Binds text and numeric rows: title by language, value from getAnswerDisplay, colors by
	 * whether a value exists, and an input filter for numeric types.
	 */
	public final void bindText(AnswerViewHolder holder, int position) {
		Context ctx = context;
		String text = getAnswerAt(position).title;
		String title = getAnswerAt(position).titleEn;
		TextView valueView = holder.valueView;
		View backgroundView = holder.backgroundView;
		TextView extraView = holder.extraView;
		TextView titleView = holder.titleView;
		valueView.setText("");
		if (language.equalsIgnoreCase("")) {
			titleView.setText(text);
		} else {
			if (title == null || title.length() <= 0 || title.equalsIgnoreCase("null")) {
				titleView.setText(text);
			} else {
				titleView.setText(title);
			}
		}
		valueView.setText(getAnswerDisplay(position));
		// An empty or null display gets the unchecked background with textFieldColor text. A value
		// gets the checked background with white text, the reverse of bindRating's color pairing.
		if (getAnswerDisplay(position) == null || getAnswerDisplay(position).length() <= 0) {
			backgroundView.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.grid_cell_background_answer_select));
			titleView.setTextColor(ctx.getResources().getColor(R.color.textFieldColor));
			valueView.setTextColor(ctx.getResources().getColor(R.color.textFieldColor));
		} else {
			backgroundView.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.grid_cell_background_answer_select_checked));
			titleView.setTextColor(ctx.getResources().getColor(R.color.color_white));
			valueView.setTextColor(ctx.getResources().getColor(R.color.color_white));
		}

		// cases are QuestionType ordinals of the numeric text types
		switch (QuestionType.fromCode(getItemViewType(position)).ordinal()) {
		case 9:
			extraView.setFilters(new InputFilter[] { new DigitsInputFilter(0) });
			break;
		case 10:
			extraView.setFilters(new InputFilter[] { new DigitsInputFilter(1) });
			break;
		case 11:
			extraView.setFilters(new InputFilter[] { new DigitsInputFilter(2) });
			break;
		}
	}

	@Override
	public final int getItemCount() {
		// The row count comes from itemCount alone; getAnswerAt returns null for positions past
		// the list size.
		return itemCount;
	}

}
