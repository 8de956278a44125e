/*
 * Holds a server answer of speaker records and converts each SpeakersRecordItem into a Speaker.
 * reset() runs on the new object before any field is set. published arrives as a string and is
 * turned into a boolean.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.Speaker;

@SuppressWarnings("unused")
public class RawGetSpeakers extends RawApiAnswer
{
	public int RECORDCOUNT;

	public List<SpeakersRecordItem> RECORDITEMS;

	public RawGetSpeakers() { }

	public static class SpeakersRecordItem
	{
		public int id;

		public int exposition_id;
		public int type_id;

		public int user_id;
		public String name;

		public String name_en;
		public String name_lang3;

		public String image;
		public String description;

		public String description_en;
		public String description_lang3;

		public int order_id;
		/**
		 * Sent as a string; toSpeaker treats it as published only when it parses to the integer 1.
		 */
		public String published;

		public int category_id;
		public int country_id;
		public String modified;

		public String modified_by;


		public SpeakersRecordItem() {}

		public Speaker toSpeaker()
		{
			Speaker result = new Speaker();

			result.reset();
			result.id = this.id;

			result.id = this.id;
			result.expositionId = this.exposition_id;

			result.name = this.name;
			result.nameEn = this.name_en;

			result.image = this.image;

			result.description = this.description;
			result.descriptionEn = this.description_en;

			result.orderId = this.order_id;
			result.userId = this.user_id;

			result.typeId = this.type_id;
			result.categoryId = this.category_id;

			result.countryId = this.country_id;

			result.nameLang3 = this.name_lang3;
			result.descriptionLang3 = this.description_lang3;

			try
			{
				// Any value that parses to 1 gives true, for example "1" or "01", and "0" gives
				// false. A null or non-numeric value throws NumberFormatException, which is
				// caught, printed and turned into false.
				result.published = (Integer.parseInt(this.published) == 1);
			}
			catch(NumberFormatException e) { e.printStackTrace(); result.published = false; }

			return result;
		}
	}
}
