/*
 * Retrofit GET endpoint listing the surveys for one exposition and company pair, parsed into
 * RawGetSurveys.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetSurveys {

    @GET("/index.php?method=get_surveys")
    Call<RawGetSurveys> getSurveys(
            @Query("expo_id") int expoId,
            @Query("comp_id") int compId);

}
