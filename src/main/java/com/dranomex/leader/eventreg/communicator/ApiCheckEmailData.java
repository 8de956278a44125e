package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * expo_id is always sent. If email is null, Retrofit leaves it out of the query.
 */
public interface ApiCheckEmailData {
    /**
     * <h1>/index.php?method=check_email_data</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>expo_id - int: Exposition identifier</p>
     * <p>email - string: Email</p>
     *
     * @return Call<RawCheckEmailData>
     */
    @GET("/index.php?method=check_email_data")
    Call<RawCheckEmailData> checkEmailData(@Query("expo_id") long expo_id, @Query("email") String email);
}
