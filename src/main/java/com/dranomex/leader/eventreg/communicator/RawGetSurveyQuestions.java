/*
 * Holds a server answer of survey questions and converts each SurveyQuestionRecordItem into a
 * SurveyQuestion for a survey id the caller supplies. Numeric flags arrive as strings and are
 * parsed with Integer.valueOf. Answer options arrive as semicolon-separated strings and are split
 * into lists. The type string is matched case-insensitively against a fixed set of names.
 * Free-text types then have their option lists replaced, and a non-empty mapping rule string
 * becomes a VisibilityRule.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import unnamed.QuestionType;
import unnamed.SurveyQuestion;
import unnamed.VisibilityRule;

@SuppressWarnings("unused")
public class RawGetSurveyQuestions extends RawApiAnswer
{
	public int RECORDCOUNT;
	public List<SurveyQuestionRecordItem> RECORDITEMS;

	public RawGetSurveyQuestions()
	{
	}

	public static class SurveyQuestionRecordItem
	{
		public int id;
		public int survey_id;
		public String title;
		public String title_en;
		public String title_lang3;
		public String type;

		public String ordering;
		public String required;

		public String auto_next;
		public String answer_one;
		public String answer_other;

		public String sr_formid;
		public String mapping_rules;

		public String values;
		public String values_en;
		public String values_lang3;


		public SurveyQuestionRecordItem()
		{
		}

		/**
		 * surveyId comes from the caller, not from the record's survey_id. Integer.valueOf throws
		 * NumberFormatException if ordering, required, answer_other or sr_formid is null or
		 * non-numeric. values and type must not be null either, since both are dereferenced
		 * without a check.
		 */
		public SurveyQuestion toSurveyQuestion(int surveyId)
		{
			SurveyQuestion result = new SurveyQuestion();

			result.questionId = this.id;
			result.surveyId = surveyId;

			result.title = this.title;
			result.titleEn = this.title_en;
			result.titleLang3 = this.title_lang3;

			result.valuesLang3 = new ArrayList<>();
			result.valueIndices = new ArrayList<>();

			result.ordering = Integer.valueOf(this.ordering);

			result.required = Integer.valueOf(this.required).equals(1);

			// Arrays.asList gives a fixed-size view, so it is copied into an ArrayList before it
			// is stored. For example "a;b;c" becomes [a, b, c], and because String.split drops
			// trailing empty strings, "a;b;" becomes [a, b].
			List<String> tmpArray = Arrays.asList(this.values.split(";"));

			result.values = new ArrayList<>(tmpArray);

			result.valuesEn = new ArrayList<>();
			result.selectedValues = new HashSet<>();

			// When values_en is null the English list stays empty rather than mirroring the base
			// values; the same holds for values_lang3 below.
			if(this.values_en != null)
			{
				tmpArray = Arrays.asList(this.values_en.split(";"));
				result.valuesEn = new ArrayList<>(tmpArray);
			}

			if(this.values_lang3 != null)
			{
				tmpArray = Arrays.asList(this.values_lang3.split(";"));
				result.valuesLang3 = new ArrayList<>(tmpArray);
			}

			result.answerOther = Integer.valueOf(this.answer_other).equals(1);

			result.altValues = new ArrayList<>();
			result.altValuesEn = new ArrayList<>();

			result.altValuesLang3 = new ArrayList<>();

			// Any unmatched type string, including an empty one, falls through to
			// QuestionType.other.
			if(this.type.equalsIgnoreCase("select"))
				result.type = QuestionType.select;
			else if(this.type.equalsIgnoreCase("check"))
				result.type = QuestionType.check;
			else if(this.type.equalsIgnoreCase("text"))
				result.type = QuestionType.text;
			else if(this.type.equalsIgnoreCase("memo"))
				result.type = QuestionType.memo;
			else if(this.type.equalsIgnoreCase("multi"))
				result.type = QuestionType.multi;
			else if(this.type.equalsIgnoreCase("rating"))
				result.type = QuestionType.rating;
			else if(this.type.equalsIgnoreCase("formname"))
				result.type = QuestionType.formname;
			else if(this.type.equalsIgnoreCase("integer"))
				result.type = QuestionType.integer;
			else if(this.type.equalsIgnoreCase("double"))
				result.type = QuestionType._double;
			else if(this.type.equalsIgnoreCase("currency"))
				result.type = QuestionType.currency;
			else if(this.type.equalsIgnoreCase("date"))
				result.type = QuestionType.date;
			else if(this.type.equalsIgnoreCase("time"))
				result.type = QuestionType.time;
			else if(this.type.equalsIgnoreCase("datetime"))
				result.type = QuestionType.datetime;
			else if(this.type.equalsIgnoreCase("select_search"))
				result.type = QuestionType.selectSearch;

			else result.type = QuestionType.other;

			// The literal text "null", in any letter case, is treated like a missing value, so no
			// rule is built.
			if((this.mapping_rules != null) && !this.mapping_rules.equalsIgnoreCase("null") && (this.mapping_rules.length() > 0))
				result.mappingRules = new VisibilityRule(this.mapping_rules);

			// Free-text questions get a single empty value
			if((result.type == QuestionType.text) || (result.type == QuestionType.memo))
			{
				// All three lists point at this same one-element list, so a change through one is
				// seen through the others.
				ArrayList<String> emptyString = new ArrayList<>();
				emptyString.add("");

				result.values = emptyString;
				result.valuesEn = emptyString;
				result.valuesLang3 = emptyString;
			}

			if(this.auto_next != null)
				result.autoNext = Integer.valueOf(this.auto_next).equals(1);
			else result.autoNext = false;

			result.srFormId = Integer.valueOf(this.sr_formid);

			return result;
		}
	}
}
