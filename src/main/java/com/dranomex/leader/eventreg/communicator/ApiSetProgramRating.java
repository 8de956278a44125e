/*
 * Retrofit GET endpoint that sends an int rating and a free-text comment for one program item of
 * an exposition, all as query parameters.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiSetProgramRating {

    @GET("/index.php?method=set_program_rating")
    Call<RawApiAnswer> apiSetProgramRating(
            @Query("expo_id") long expoId,
            @Query("program_id") long programId,
            @Query("rating") int rating,
            @Query("comment") String comment
    );
}
