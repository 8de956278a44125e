/*
 * Retrofit GET endpoint updating favourite companies; company_ids is a single string of ids, and
 * mode is an int that selects the update.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiUpdFavCompany {
    @GET("/index.php?method=upd_fav_company")
    Call<RawApiAnswer> apiUpdFavCompany(@Query("expo_id") long expoId, @Query("company_ids") String companyIds, @Query("mode") int mode);
}
