/*
 * Models one survey question loaded from a database row: localized titles, per-language choice
 * lists, answer state and, for formname questions, nested questions read from a second cursor. The
 * Cursor constructor splits semicolon-separated value columns into lists and, for free-entry
 * types, replaces each list with one empty entry. getValues and its two siblings return the alt
 * lists once language is set, otherwise the base lists. writeToParcel and CREATOR exchange fields
 * by position, so both must keep one fixed order.
 */
package unnamed;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class SurveyQuestion implements Parcelable {
    public Integer questionId;

    public Boolean autoNext;

    public Integer srFormId;
    public Integer surveyId;

    public Integer ordering;
    public Boolean required;
    public Boolean answerOther;
    public Boolean isPassed;

    public String title;
    public String titleEn;
    public String titleLang3;
    public String answerText;
    public String language;

    /**
     * Choice lists per language column, filled by splitting on ';' and reduced to one empty entry
     * for free-entry types.
     */
    public ArrayList<String> valuesEn;
    public ArrayList<String> values;
    public ArrayList<String> valuesLang3;
    /**
     * Returned by the getters in place of the base lists once language is non-null. The Cursor
     * constructor leaves them empty and the parcel does not carry them, so an unparceled question
     * has them null.
     */
    public ArrayList<String> altValues;
    public ArrayList<String> altValuesEn;
    public ArrayList<String> altValuesLang3;

    public ArrayList<SurveyQuestion> subQuestions;

    /**
     * Positions into values, read by getValueByIndex; the Cursor constructor starts it empty.
     */
    public ArrayList<Integer> valueIndices;
    /**
     * Raw set that reset clears and writeToParcel stores whole as a Serializable.
     */
    public HashSet selectedValues;

    public QuestionType type;

    public VisibilityRule mappingRules;

    /**
     * Leaves every field null; CREATOR uses it before filling the fields from a parcel.
     */
    public SurveyQuestion() {}

    /**
     * Reads the cursor's current row without moving it. subFormCursor is used only when the type
     * is formname: it is read from its first row, each row becoming a nested question built with a
     * null sub cursor, so nesting stops at one level.
     */
    public SurveyQuestion(Cursor cursor, Cursor subFormCursor) {
        valuesLang3 = new ArrayList<>();
        altValuesLang3 = new ArrayList<>();
        new ArrayList<>();
        values = new ArrayList<>();
        valuesEn = new ArrayList<>();
        selectedValues = new HashSet();
        altValues = new ArrayList<>();
        altValuesEn = new ArrayList<>();
        new ArrayList<>();
        valueIndices = new ArrayList<>();

        // Each lookup throws IllegalArgumentException when its column is missing, so the row must
        // carry all sixteen columns.
        final int questionIdCol = cursor.getColumnIndexOrThrow("question_id");
        final int surveyIdCol = cursor.getColumnIndexOrThrow("survey_id");
        final int orderingCol = cursor.getColumnIndexOrThrow("ordering");
        final int titleCol = cursor.getColumnIndexOrThrow("title");
        final int titleEnCol = cursor.getColumnIndexOrThrow("title_en");
        final int titleLang3Col = cursor.getColumnIndexOrThrow("title_lang3");
        final int questionValuesCol = cursor.getColumnIndexOrThrow("question_values");
        final int questionValuesEnCol = cursor.getColumnIndexOrThrow("question_values_en");
        final int questionValuesLang3Col = cursor.getColumnIndexOrThrow("question_values_lang3");
        final int answerOtherCol = cursor.getColumnIndexOrThrow("answer_other");
        final int typeCol = cursor.getColumnIndexOrThrow("type");
        final int mappingRulesCol = cursor.getColumnIndexOrThrow("mapping_rules");
        final int autoNextCol = cursor.getColumnIndexOrThrow("auto_next");
        final int srFormIdCol = cursor.getColumnIndexOrThrow("sr_formid");
        final int requiredCol = cursor.getColumnIndexOrThrow("required");
        final int isPassedCol = cursor.getColumnIndexOrThrow("is_passed");

        this.questionId = cursor.getInt(questionIdCol);
        this.surveyId = cursor.getInt(surveyIdCol);
        this.ordering = cursor.getInt(orderingCol);
        // Only the integer 1 counts as true; any other value gives false.
        this.required = (cursor.getInt(requiredCol) == 1);
        this.isPassed = (cursor.getInt(isPassedCol) == 1);
        this.title = cursor.getString(titleCol);
        this.titleEn = cursor.getString(titleEnCol);
        this.titleLang3 = cursor.getString(titleLang3Col);
        String valuesStr = cursor.getString(questionValuesCol);
        String valuesEnStr = cursor.getString(questionValuesEnCol);
        String valuesLang3Str = cursor.getString(questionValuesLang3Col);
        // Example: "Yes;No;" splits into [Yes, No] because String.split drops trailing empty
        // strings, while ";No" keeps a leading empty entry. A null or empty column keeps the empty
        // list created above.
        if (valuesStr != null && !TextUtils.isEmpty(valuesStr)) {
            String delimiter = ";";
            List items = Arrays.asList(valuesStr.split(delimiter));
            values = new ArrayList<>(items);
        }
        if (valuesEnStr != null && !TextUtils.isEmpty(valuesEnStr)) {
            String delimiter = ";";
            List items = Arrays.asList(valuesEnStr.split(delimiter));
            valuesEn = new ArrayList<>(items);
        }
        if (valuesLang3Str != null && !TextUtils.isEmpty(valuesLang3Str)) {
            String delimiter = ";";
            List items = Arrays.asList(valuesLang3Str.split(delimiter));
            valuesLang3 = new ArrayList<>(items);
        }
        this.answerOther = (cursor.getInt(answerOtherCol) == 1);
        // A null type column throws NullPointerException at the first comparison; a type matching
        // none of the names leaves type null and the lists as split.
        String typeStr = cursor.getString(typeCol);

        // Names match ignoring case, so "SELECT" maps to select.
        if (typeStr.equalsIgnoreCase("select")) {
            this.type = QuestionType.select;
        }
        else if (typeStr.equalsIgnoreCase("check")) {
            this.type = QuestionType.check;
        }
        else if (typeStr.equalsIgnoreCase("text")) {
            // Free-entry types (text, memo, rating, integer, _double, currency, date, time,
            // datetime) replace all three lists with a single empty string, whatever the columns
            // held.
            this.type = QuestionType.text;
            values.clear();
            values.add("");
            valuesEn.clear();
            valuesEn.add("");
            valuesLang3.clear();
            valuesLang3.add("");
        }
        else if (typeStr.equalsIgnoreCase("memo")) {
            this.type = QuestionType.memo;
            values.clear();
            values.add("");
            valuesEn.clear();
            valuesEn.add("");
            valuesLang3.clear();
            valuesLang3.add("");
        }
        else if (typeStr.equalsIgnoreCase("multi")) {
            this.type = QuestionType.multi;
        }
        else if (typeStr.equalsIgnoreCase("rating")) {
            this.type = QuestionType.rating;
            values.clear();
            values.add("");
            valuesEn.clear();
            valuesEn.add("");
            valuesLang3.clear();
            valuesLang3.add("");
        }
        else if (typeStr.equalsIgnoreCase("formname")) {
            this.type = QuestionType.formname;
        }
        else if (typeStr.equalsIgnoreCase("integer")) {
            this.type = QuestionType.integer;
            values.clear();
            values.add("");
            valuesEn.clear();
            valuesEn.add("");
            valuesLang3.clear();
            valuesLang3.add("");
        }
        else if (typeStr.equalsIgnoreCase("_double")) {
            this.type = QuestionType._double;
            values.clear();
            values.add("");
            valuesEn.clear();
            valuesEn.add("");
            valuesLang3.clear();
            valuesLang3.add("");
        }
        else if (typeStr.equalsIgnoreCase("currency")){
            this.type = QuestionType.currency;
            values.clear();
            values.add("");
            valuesEn.clear();
            valuesEn.add("");
            valuesLang3.clear();
            valuesLang3.add("");
        }
        else if (typeStr.equalsIgnoreCase("date")) {
            this.type = QuestionType.date;
            values.clear();
            values.add("");
            valuesEn.clear();
            valuesEn.add("");
            valuesLang3.clear();
            valuesLang3.add("");
        }
        else if (typeStr.equalsIgnoreCase("time")){
            this.type = QuestionType.time;
            values.clear();
            values.add("");
            valuesEn.clear();
            valuesEn.add("");
            valuesLang3.clear();
            valuesLang3.add("");
        }
        else if (typeStr.equalsIgnoreCase("datetime")) {
            this.type = QuestionType.datetime;
            values.clear();
            values.add("");
            valuesEn.clear();
            valuesEn.add("");
            valuesLang3.clear();
            valuesLang3.add("");
        }
        else if (typeStr.equalsIgnoreCase("selectSearch")) {
            this.type = QuestionType.selectSearch;
        }
        // The text "null" in any case counts as absent, as do a NULL column and an empty string;
        // mappingRules then stays null.
        String mappingRulesStr = cursor.getString(mappingRulesCol);
        if (mappingRulesStr != null && !mappingRulesStr.equalsIgnoreCase("null") && mappingRulesStr.length() > 0)
            this.mappingRules = new VisibilityRule(mappingRulesStr);
        if (autoNextCol >= 0)
            autoNext = cursor.getInt(autoNextCol) == 1;
        else
            autoNext = false;

        this.srFormId = cursor.getInt(srFormIdCol);

        // Non-null from here on: empty unless the type is formname and the sub cursor has rows.
        subQuestions = new ArrayList();
        if (subFormCursor != null && this.type == QuestionType.formname) {
            if (subFormCursor.moveToFirst()) {
                do {
                    SurveyQuestion newItem = new SurveyQuestion(subFormCursor, null);
                    subQuestions.add(newItem);
                } while (subFormCursor.moveToNext());
            }
            // The sub cursor is closed only on the formname path; on other types it is left open
            // for the caller.
            subFormCursor.close();
        }
    }

    /**
     * Clears the answer but keeps the question's definition. selectedValues is null after the
     * no-arg constructor or after unparceling a null set, hence the check.
     */
    public void reset() {
        answerText = null;
        if(selectedValues != null) {
            selectedValues.clear();
        }
    }

    /**
     * The choice among the three titles is made by AppSettings2.pickLocalizedText.
     */
    public String localizeTitle(AppSettings2 settings) {
        return settings.pickLocalizedText(title, titleEn, titleLang3);
    }

    /**
     * Maps position i through valueIndices into the base values list, never the alt lists.
     * Example: valueIndices [2, 0] and values [a, b, c] give c for 0, a for 1 and null for 2. A
     * negative i or stored index throws IndexOutOfBoundsException.
     */
    public String getValueByIndex(int i) {
        Integer valueIndex = null;
        if (valueIndices.size() > i)
            valueIndex = valueIndices.get(i);
        if (valueIndex != null && values.size() > valueIndex)
            return values.get(valueIndex);
        return null;
    }

    /**
     * Any non-null language switches all three getters to the alt lists.
     */
    public ArrayList<String> getValues() {
        if(language == null)
            return values;

        return altValues;
    }

    public ArrayList<String> getValuesEn() {
        if(language == null)
            return valuesEn;

        return altValuesEn;
    }

    public ArrayList<String> getValuesLang3() {
        if(language == null)
            return valuesLang3;

        return altValuesLang3;
    }

    /**
     * Rebuilds a question through the no-arg constructor; the alt lists are not parcelled and come
     * back null.
     */
    public final static Parcelable.Creator<SurveyQuestion>
            CREATOR = new Parcelable.Creator<SurveyQuestion>() {
        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        @Override
        public SurveyQuestion createFromParcel(Parcel in) {
            SurveyQuestion question = new SurveyQuestion();
            // readInt autoboxes into the Integer fields, so these come back non-null.
            question.questionId = in.readInt();
            question.surveyId = in.readInt();
            question.ordering = in.readInt();
            // readValue pairs with writeValue, which also carries null, so Boolean fields can come
            // back null.
            question.required = (Boolean) in.readValue(Boolean.class.getClassLoader());
            question.title = in.readString();
            question.titleEn = in.readString();
            question.titleLang3 = in.readString();
            question.values = in.createStringArrayList();
            question.valuesEn = in.createStringArrayList();
            question.valuesLang3 = in.createStringArrayList();
            question.answerOther = (Boolean) in.readValue(Boolean.class.getClassLoader());
            // Null when writeToParcel wrote a null mappingRules.
            question.mappingRules = in.readParcelable(VisibilityRule.class.getClassLoader());
            question.type = (QuestionType) in.readSerializable();
            question.selectedValues = (HashSet) in.readSerializable();
            question.answerText = in.readString();
            question.autoNext = (Boolean) in.readValue(Boolean.class.getClassLoader());
            question.srFormId = in.readInt();
            // Each element was written with writeValue, so nested questions are rebuilt through
            // this same CREATOR.
            question.subQuestions = in.readArrayList(SurveyQuestion.class.getClassLoader());
            question.language = in.readString();
            question.isPassed = (Boolean) in.readValue(Boolean.class.getClassLoader());
            question.valueIndices = in.readArrayList(Integer.class.getClassLoader());
            return question;
        }

        @Override
        public SurveyQuestion[] newArray(int size) {
            return new SurveyQuestion[size];
        }
    };

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order and types must stay matched with createFromParcel, which reads by position.
     * questionId, surveyId, ordering and srFormId are unboxed by writeInt, so a no-arg question
     * with any of them null throws NullPointerException here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.questionId);
        dest.writeInt(this.surveyId);
        dest.writeInt(this.ordering);
        dest.writeValue(this.required);
        dest.writeString(this.title);
        dest.writeString(this.titleEn);
        dest.writeString(this.titleLang3);
        dest.writeStringList(this.values);
        dest.writeStringList(this.valuesEn);
        dest.writeStringList(this.valuesLang3);
        dest.writeValue(this.answerOther);
        dest.writeParcelable(this.mappingRules, 0);
        // The enum travels as a Serializable; selectedValues below does too, so its elements must
        // be Serializable or writing fails.
        dest.writeSerializable(this.type);

        dest.writeSerializable(this.selectedValues);

        dest.writeString(this.answerText);
        dest.writeValue(this.autoNext);

        dest.writeInt(this.srFormId);

        dest.writeList(this.subQuestions);

        dest.writeString(this.language);
        dest.writeValue(this.isPassed);
        dest.writeList(this.valueIndices);
    }
}
