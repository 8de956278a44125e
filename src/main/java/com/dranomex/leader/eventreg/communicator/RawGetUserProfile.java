/*
 * Holds the user profile answer from the server and copies it into the shared AppSettings.instance
 * object, which toUserProfile also returns. Ids, names, company, post, contacts and the about
 * texts are copied directly. The avatar is the only value that is changed on the way.
 */
package com.dranomex.leader.eventreg.communicator;

import unnamed.AppSettings;
import unnamed.AppSettings2;

@SuppressWarnings("unused")
public class RawGetUserProfile extends RawApiAnswer
{
	public long id;

	public long user_id;

	public String cart_guid;

	public long country_id;

	public long influence_id;

	public long gender_id;

	public long region_id;

	public long staffcount_id;

	public String view_contacts;

	public String firstname_lang3;
	public String secondname_lang3;
	public String lastname_lang3;

	public String firstname_en;
	public String secondname_en;
	public String lastname_en;

	public String firstname;
	public String secondname;
	public String lastname;

	public String company_lang3;
	public String post_lang3;

	public String company_en;
	public String post_en;

	public String company;
	public String post;

	public String company_info;
	public String user_info;

	public String email;

	public String phone;
	public String mobilephone;
	public String phone_ext;

	public String website;

	public String avatar;
	public String city;

	public String whatsapp;
	public String telegram;

	public RawGetUserProfile()
	{
	}

	public AppSettings toUserProfile()
	{
		// This writes into the shared AppSettings.instance object, not a new one, so every holder
		// of it sees these values. Fields not assigned here, such as the _en and _lang3 names
		// and phone_ext, keep whatever it already held.
		AppSettings result = AppSettings.instance;

		result.id = this.id;
		result.userId = this.user_id;

		result.cartGuid = this.cart_guid;

		result.countryId = this.country_id;
		result.influenceId = this.influence_id;

		result.genderId = this.gender_id;
		result.regionId = this.region_id;
		result.staffCountId = this.staffcount_id;

		result.firstName = this.firstname;
		result.secondName = this.secondname;
		result.lastName = this.lastname;

		result.company = this.company;

		result.post = this.post;

		result.whatsapp = this.whatsapp;
		result.telegram = this.telegram;
		result.viewContacts = this.view_contacts;

		result.email = this.email;

		result.mobilePhone = this.mobilephone;
		result.phone = this.phone;

		result.website = this.website;

		// A null, empty or absolute http or https avatar is kept as it is. Any other value is
		// treated as a path on the API host and prefixed with the host string, so /files/a.png
		// becomes the host followed by /files/a.png. AppSettings2.getInstance is called here with
		// a null context, whereas toExposition passes a real one.
		result.avatar = (this.avatar == null || this.avatar.isEmpty() || this.avatar.startsWith("http://") || this.avatar.startsWith("https://"))
				? this.avatar : AppSettings2.getInstance(null).getApiHost() + this.avatar;

		result.city = this.city;

		result.aboutCompany = this.company_info;
		result.aboutMyself = this.user_info;

		return result;
	}
}
