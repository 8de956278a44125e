/*
 * Retrofit GET endpoint that fetches quest status for the expositions named in one expo_ids query
 * string.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetQuestStatus {

    @GET("/index.php?method=get_quest_status")
    Call<RawGetQuestStatus> getQuestStatus(@Query("expo_ids") String expoIds);
}
