/*
 * Retrofit GET endpoint setting the confirmation status of one program item in an exposition,
 * identified by three long ids.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiSetExpoProgramConfirm {
    @GET("/index.php?method=set_expo_program_confirm")
    Call<RawApiAnswer> setExpoProgramConfirm(@Query("expo_id") long expoId, @Query("program_id") long programId, @Query("status_id") long statusId);
}
