/*
 * Retrofit GET endpoints that read a user profile by email and write one back, both on the same
 * index.php path with the method chosen in the query string.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetUserProfile {
    @GET("/index.php?method=get_user_profile")
    Call<RawGetUserProfile> getUserProfile(@Query("email") String email);

    /**
     * Each profile field travels as a query parameter, so the whole profile is sent in the URL of
     * a GET. Retrofit leaves out a query parameter whose value is null, so a null string field is
     * simply not sent. The five long ids are primitives and are therefore always sent. The reply
     * is a plain RawApiAnswer carrying only the shared result fields.
     */
    @GET("/index.php?method=set_user_profile")
    Call<RawApiAnswer> setUserProfile(
            @Query("lastname") String lastname,
            @Query("firstname") String firstname,
            @Query("secondname") String secondname,
            @Query("mobilephone") String mobilephone,
            @Query("city") String city,
            @Query("company") String company,
            @Query("post") String post,
            @Query("phone") String phone,
            @Query("whatsapp") String whatsapp,
            @Query("telegram") String telegram,
            @Query("view_contacts") String view_contacts,
            @Query("website") String website,
            @Query("company_info") String company_info,
            @Query("user_info") String user_info,
            @Query("gender_id") long gender_id,
            @Query("country_id") long country_id,
            @Query("region_id") long region_id,
            @Query("staffcount_id") long staffcount_id,
            @Query("influence_id") long influence_id);
}
