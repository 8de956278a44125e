package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.GET;
import unnamed.Query;

public interface ApiUpdFavCompany {
    /**
     * company_ids is one string, so a batch of ids can go in a single call. mode is an int code.
     */
    @GET("/index.php?method=upd_fav_company")
    Call<RawApiAnswer> apiUpdFavCompany(@Query("expo_id") long expoId, @Query("company_ids") String companyIds, @Query("mode") int mode);
}
