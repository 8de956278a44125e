/*
 * Retrofit GET endpoint updating favourite programs; program_ids is a single string of ids, and
 * mode is an int that selects the update.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiUpdFavProgram {
    @GET("/index.php?method=upd_fav_program")
    Call<RawApiAnswer> apiUpdFavProgram(@Query("expo_id") long expoId, @Query("program_ids") String programIds, @Query("mode") int mode);
}
