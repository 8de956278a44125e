/*
 * Retrofit GET endpoint that sets the status of one appointment within an exposition, passing the
 * status through as an int.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiSetAppointmentStatus {
    @GET("/index.php?method=set_appointment_status")
    Call<RawApiAnswer> apiSetAppointmentStatus(
            @Query("expo_id") long expoId,
            @Query("appointment_id") long appointmentId,
            @Query("status") int status);
}
