/*
 * Holds a server answer listing expositions and turns each ExpositionRecordItem into an
 * EventConfig. toExposition takes a Context because relative image and logo paths are prefixed
 * with the API host read from AppSettings2. Most values are copied as they are, many into
 * EventConfig fields whose names differ from the server keys, so this method is where those
 * pairings are set. Start and end dates go through NetworkUtils.parseDate. buildSearchIndex is
 * called only after every assignment, so it sees the complete object.
 */
package com.dranomex.leader.eventreg.communicator;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppSettings2;
import unnamed.EventConfig;
import unnamed.NetworkUtils;

@SuppressWarnings("unused")
public class RawGetNextExpositions extends RawApiAnswer
{
	public int RECORDCOUNT;

	public List<ExpositionRecordItem> RECORDITEMS;


	public RawGetNextExpositions() { }


	public static class ExpositionRecordItem
	{
		public long id;
		public int is_visitor;
		public int app_life_status;

		public long company_id;

		public String name_ru;
		public String name_en;
		public String name_lang3;

		public String shortname_ru;
		public String shortname_en;
		public String shortname_lang3;

		public String description_ru;
		public String description_en;
		public String description_lang3;

		public String city;
		public String address;

		public String dateend;
		public String datestart;

		public String website;
		public String contacts_ru;
		public String contacts_en;
		public String contacts_lang3;

		public String logo;

		public String image;
		public String image_en;
		public String image_lang3;

		public String rubricators;
		private String rubr_novelty;
		private String rubr_program;

		public String additional_info;
		public String additional_info_en;
		public String additional_info_lang3;

		public String additional_info2;
		public String additional_info2_en;
		public String additional_info2_lang3;

		public String additional_info3;
		public String additional_info3_en;
		public String additional_info3_lang3;

		public String additional_info4;
		public String additional_info4_en;
		public String additional_info4_lang3;

		public String additional_info5;
		public String additional_info5_en;
		public String additional_info5_lang3;

		public String additional_info6;
		public String additional_info6_en;
		public String additional_info6_lang3;

		public String descr_html_ru;
		public String descr_html_en;
		public String descr_html_lang3;

		public String contact_info;
		public String contact_info_en;
		public String contact_info_lang3;
		public String driving_directions;

		public String menu_params;
		public String language_params;

		public String chats_visitor;
		public String chats_exhibitor;

		/**
		 * Boxed so that an absent value can stay null; toExposition turns null into 0.
		 */
		public Integer manager_comp_id;

		public String dop_link;

		public String visitor_code;

		public String layout_expo;
		public String layout_regions;

		public String reference_scheme_mp_ru;
		public String reference_scheme_mp_en;
		public String reference_scheme_mp_lang3;

		public String lang1;
		public String lang2;
		public String lang3;

		public ExpositionRecordItem() {}


		/**
		 * Builds an EventConfig from this record; ctx is used only to look up the API host for the
		 * image, English image, logo and third-language image URLs.
		 */
		public EventConfig toExposition(Context ctx)
		{
			EventConfig result = new EventConfig(this.id);

			result.titleRu = this.name_ru;
			result.titleEn = this.name_en;

			result.shortName = this.shortname_ru;
			result.shortNameEn = this.shortname_en;

			result.description = this.description_ru;
			result.descriptionEn = this.description_en;

			result.companyId = this.company_id;

			// A null or empty path leaves the URL field unset; otherwise the path is appended
			// directly to the host string with no separator added, so the joining slash must come
			// from one side or the other.
			if(!TextUtils.isEmpty(this.image))
				result.imageUrl = AppSettings2.getInstance(ctx).getApiHost() + this.image;

			if(!TextUtils.isEmpty(this.image_en))
				result.imageEnUrl = AppSettings2.getInstance(ctx).getApiHost() + this.image_en;

			if(!TextUtils.isEmpty(this.logo))
				result.logoUrl = AppSettings2.getInstance(ctx).getApiHost() + this.logo;

			String layoutString = this.layout_expo;
			String visitorCode = this.visitor_code;

			result.website = this.website;

			result.city = this.city;
			result.address = this.address;
			result.contacts = this.contacts_ru;
			result.contactsEn = this.contacts_en;

			// The server's driving_directions value is what becomes hashSalt.
			result.hashSalt = this.driving_directions;

			result.layoutExpo = layoutString;

			// Only the first of several comma-separated codes is used
			if(!TextUtils.isEmpty(visitorCode))
			{
				// For example, "A1,B2" yields ticketCode "A1", while a value without a comma is
				// kept whole; ",B2" would yield an empty code because split keeps the leading
				// empty element.
				if(visitorCode.contains(","))
					result.ticketCode = visitorCode.split(",")[0];
				else result.ticketCode = visitorCode;
			}

			result.descriptionHtmlRu = this.descr_html_ru;
			// The English HTML description goes into descriptionHtml, with no suffix, while the
			// Russian one goes into the field ending in Ru.
			result.descriptionHtml = this.descr_html_en;

			result.chatVisitor = this.chats_visitor;
			result.chatExhibitor = this.chats_exhibitor;
			// contact_info and contact_info_en feed two distinct fields, and the additional_info
			// keys below follow the same pattern: a plain key and its _en variant go to different
			// EventConfig fields.
			result.pageCode = this.contact_info;
			result.pageIconCode = this.contact_info_en;

			result.pageBannerCode = this.language_params;
			result.menuJson = this.menu_params;
			// menuConfig is cleared, and only the raw menu_params string is kept, in menuJson.
			result.menuConfig = null;

			result.pageFooterCode = this.additional_info;
			result.sectionCode = this.additional_info_en;

			result.sectionSubCode = this.additional_info2;
			result.sectionNoteCode = this.additional_info2_en;

			result.sectionLinkCode = this.additional_info3;
			result.sectionIconCode = this.additional_info3_en;

			result.sectionImageCode = this.additional_info4;
			result.sectionColorCode = this.additional_info4_en;

			result.sectionBadgeCode = this.additional_info5;
			result.sectionHintCode = this.additional_info5_en;

			result.expoCode = this.additional_info6;
			result.expoSlug = this.additional_info6_en;

			// Languages
			result.lang1 = this.lang1;
			result.lang2 = this.lang2;
			result.lang3 = this.lang3;

			// Third-language values are copied whether or not lang3 is set.
			result.nameLang3 = this.name_lang3;
			result.shortNameLang3 = this.shortname_lang3;
			result.descriptionLang3 = this.description_lang3;

			if(!TextUtils.isEmpty(this.image_lang3))
				result.imageLang3Url = AppSettings2.getInstance(ctx).getApiHost() + this.image_lang3;

			result.contactsLang3 = this.contacts_lang3;

			result.descriptionHtmlLang3 = this.descr_html_lang3;
			result.contactInfoLang3 = this.contact_info_lang3;

			result.additionalInfoLang3 = this.additional_info_lang3;
			result.additionalInfo2Lang3 = this.additional_info2_lang3;
			result.additionalInfo3Lang3 = this.additional_info3_lang3;
			result.additionalInfo4Lang3 = this.additional_info4_lang3;
			result.additionalInfo5Lang3 = this.additional_info5_lang3;
			result.additionalInfo6Lang3 = this.additional_info6_lang3;

			result.appLifeStatus = this.app_life_status;

			// Extract the href target from the HTML link
			if(this.dop_link != null)
			{
				// matches() requires the whole string to match, so the leading and trailing .* let
				// the href sit anywhere, and group 1 captures the text between the quotes; for
				// example '<a href="x">y</a>' gives x. If several hrefs appear, the greedy leading
				// .* makes the last one win. Because . does not match line breaks, a value spread
				// over several lines does not match. A value with no double-quoted href leaves
				// dopLink unset.
				Pattern p = Pattern.compile(".*href=\"([^\"]*)\".*");
				Matcher matcher = p.matcher(this.dop_link);

				if(matcher.matches())
					result.dopLink = matcher.group(1);
			}

			// A null from the server becomes 0.
			if(this.manager_comp_id != null)
				result.managerCompanyId = this.manager_comp_id;
			else result.managerCompanyId = 0;

			// What NetworkUtils.parseDate returns for a null or malformed string is what startTime
			// and endTime receive.
			result.startTime = NetworkUtils.parseDate(this.datestart);
			result.endTime = NetworkUtils.parseDate(this.dateend);
			result.isVisitor = this.is_visitor;

			result.cityCode = this.rubricators;
			result.logoCode = this.rubr_novelty;
			result.keywordsCode = this.rubr_program;

			result.layoutRegions = this.layout_regions;

			result.referenceSchemeMpRu = this.reference_scheme_mp_ru;
			result.referenceSchemeMpEn = this.reference_scheme_mp_en;
			result.referenceSchemeMpLang3 = this.reference_scheme_mp_lang3;

			// Ready for search
			result.buildSearchIndex();
			return result;
		}
	}
}
