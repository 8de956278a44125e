package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Fetches one company by comp_id, which is always sent as a long.
 */
public interface ApiGetCompany {
    /**
     * <h1>/index.php?method=get_company</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>comp_id - int: Company identifier</p>
     *
     * @return Call<RawGetCompany>
     */
    @GET("/index.php?method=get_company")
    Call<RawGetCompany> getCompany(@Query("comp_id") long comp_id);
}
