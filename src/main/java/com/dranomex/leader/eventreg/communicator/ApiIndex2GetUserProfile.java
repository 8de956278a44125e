/*
 * Retrofit GET endpoint on index2.php that fetches a user profile in ALL format, looked up by
 * exposition id and code.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiIndex2GetUserProfile {
    @GET("/index2.php?method=get_user_profile&format=ALL")
    Call<RawIndex2GetUserProfile> getUserProfile(@Query("expo_id") long expoId, @Query("code") String code);
}
