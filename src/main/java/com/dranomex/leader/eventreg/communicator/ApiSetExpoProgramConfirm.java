package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.GET;
import unnamed.Query;

public interface ApiSetExpoProgramConfirm {
    /**
     * Sends the confirmation as a numeric status_id for one program item.
     */
    @GET("/index.php?method=set_expo_program_confirm")
    Call<RawApiAnswer> setExpoProgramConfirm(@Query("expo_id") long expoId, @Query("program_id") long programId, @Query("status_id") long statusId);
}
