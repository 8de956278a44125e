package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The query key sent is staf_id. The Java parameter name has no effect on the request.
 */
public interface ApiGetAppointmentsUser {
    /**
     * <h1>/index.php?method=get_appointments_user</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>expo_id - int: expo id</p>
     * <p>staf_id - int: staf id</p>
     *
     * @return Call<RawAppointments>
     */
    @GET("/index.php?method=get_appointments_user")
    Call<RawAppointments> AppointmentsUser(@Query("expo_id") long expo_id, @Query("staf_id") long stan_id);
}
