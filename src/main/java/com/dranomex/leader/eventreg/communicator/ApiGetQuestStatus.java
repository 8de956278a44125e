package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.GET;
import unnamed.Query;

/**
 * expo_ids is one string, so the caller joins several ids into it before the call.
 */
public interface ApiGetQuestStatus {

    @GET("/index.php?method=get_quest_status")
    Call<RawGetQuestStatus> getQuestStatus(@Query("expo_ids") String expoIds);
}
