/*
 * Holds a server answer of novelty records and converts each NoveltyRecordItem into a Novelty. The
 * conversion copies the ids, category, firm and product names, descriptions, image and stand
 * numbers, with names, descriptions and stand numbers in their base, en and lang3 forms. No value
 * is parsed or transformed on the way.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.Novelty;

@SuppressWarnings("unused")
public class RawGetNovelty extends RawApiAnswer
{
	public int RECORDCOUNT;

	public List<NoveltyRecordItem> RECORDITEMS;

	public RawGetNovelty() { }

	public static class NoveltyRecordItem
	{
		public int id;
		public int company_id;
		public int exposition_id;

		public String firm_name;
		public String firm_name_en;
		public String firm_name_lang3;

		public int country_id;
		public int category_id;

		public String product_name;
		public String product_name_en;
		public String product_name_lang3;

		public String description;
		public String description_en;
		public String description_lang3;

		public String number_stand;
		public String number_stand_en;
		public String number_stand_lang3;

		public String image;
		public String modified;

		public int rating_ru;
		public int rating_en;

		public int order;
		public int archive_id;

		public int published;

		public String status;


		public NoveltyRecordItem() {}


		/**
		 * The id is passed to the Novelty constructor and then assigned again to result.id, so
		 * both routes leave the record id in place.
		 */
		public Novelty toNovelty()
		{
			Novelty result = new Novelty(this.id);

			result.id = this.id;
			result.companyId = this.company_id;
			result.expositionId = this.exposition_id;

			result.firmName = this.firm_name;
			result.firmNameEn = this.firm_name_en;
			result.firmNameLang3 = this.firm_name_lang3;

			result.categoryId = this.category_id;

			result.productName = this.product_name;
			result.productNameEn = this.product_name_en;
			result.productNameLang3 = this.product_name_lang3;

			result.description = this.description;
			result.descriptionEn = this.description_en;
			result.descriptionLang3 = this.description_lang3;

			// The image path is stored as received, without the API host prefix that exposition
			// images get in toExposition.
			result.image = this.image;

			result.numberStand = this.number_stand;
			result.numberStandEn = this.number_stand_en;
			result.numberStandLang3 = this.number_stand_lang3;

			return result;
		}
	}
}
