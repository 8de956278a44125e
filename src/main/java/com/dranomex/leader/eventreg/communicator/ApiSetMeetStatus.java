/*
 * Retrofit GET endpoint on index2.php that changes a meeting's status and sends a message and a
 * datecheck string with the ids.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiSetMeetStatus {
    @GET("/index2.php?method=set_meet_status")
    Call<RawApiAnswer> apiSetMeetStatus(@Query("meet_id") long meetId, @Query("status") long status,
                                        @Query("message") String message, @Query("datecheck") String dateCheck);
}
