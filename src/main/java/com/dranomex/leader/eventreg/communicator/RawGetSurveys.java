/*
 * Holds a server answer of surveys and converts each SurveyRecordItem into a Survey. The survey id
 * comes from survey_id when that is positive and from id otherwise. Date strings are parsed with a
 * local SimpleDateFormat, and the flag strings count as true only when they equal "1".
 */
package com.dranomex.leader.eventreg.communicator;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.Survey;

@SuppressWarnings("unused")
public class RawGetSurveys extends RawApiAnswer
{
	public int RECORDCOUNT;

	public List<SurveyRecordItem> RECORDITEMS;


	public RawGetSurveys()
	{
	}

	public static class SurveyRecordItem
	{
		public int id;

		public String title;
		public String title_en;
		public String title_lang3;

		public Integer view_start_mp;

		public Long exposition_id;

		public String dt_start;
		public String dt_end;

		public String published;
		public String trash;
		public String passed;

		public Long company_id;

		public String last_msg;
		public String last_msg_en;
		public String last_msg_lang3;

		public Integer survey_id;

		public SurveyRecordItem()
		{
		}

		public Survey toSurvey(boolean owned)
		{
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			// For example, id 5 with survey_id 12 gives a Survey of 12, while a survey_id that is
			// null or 0 keeps 5.
			int surveyId = this.id;

			if((this.survey_id != null) && (this.survey_id > 0))
				surveyId = this.survey_id;

			Survey result = new Survey(surveyId);

			result.isVisitorMode = owned;

			result.title = this.title;
			result.titleEn = this.title_en;

			result.titleLang3 = this.title_lang3;

			if(this.view_start_mp != null)
				result.viewStartMp = (this.view_start_mp.equals(1));

			result.expositionId = this.exposition_id;

			// Both dates share one try block, so if dt_start fails to parse, dt_end is never tried
			// and both keep what the Survey already held; a valid start followed by a bad end
			// keeps the start.
			try
			{
				if(!TextUtils.isEmpty(this.dt_start))
					result.dateStart = formatter.parse(this.dt_start);

				if(!TextUtils.isEmpty(this.dt_end))
					result.dateEnd = formatter.parse(this.dt_end);
			}
			catch(ParseException e)
			{
				e.printStackTrace();
			}

			// A null or empty flag string leaves the Survey's existing value untouched instead of
			// setting false; the same applies to trash and passed below.
			if(!TextUtils.isEmpty(this.published))
				result.published = this.published.equalsIgnoreCase("1");

			if(!TextUtils.isEmpty(this.trash))
				result.trash = this.trash.equalsIgnoreCase("1");

			if(!TextUtils.isEmpty(this.passed))
				result.passed = this.passed.equalsIgnoreCase("1");

			result.companyId = this.company_id;

			result.lastMsg = this.last_msg;
			result.lastMsgEn = this.last_msg_en;

			result.lastMsgLang3 = this.last_msg_lang3;

			return result;
		}
	}
}
