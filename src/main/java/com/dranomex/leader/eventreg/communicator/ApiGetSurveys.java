package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.GET;
import unnamed.Query;

public interface ApiGetSurveys {

    /**
     * Lists surveys for one exposition and company pair.
     */
    @GET("/index.php?method=get_surveys")
    Call<RawGetSurveys> getSurveys(
            @Query("expo_id") int expoId,
            @Query("comp_id") int compId);

}
