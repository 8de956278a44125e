package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Fetches one exposition. expo_id is a primitive long and is always in the query.
 */
public interface ApiGetExposition {
    /**
     * <h1>/index.php?method=get_exposition</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>expo_id - int: Exposition identifier</p>
     *
     * @return Call<RawGetExposition>
     */
    @GET("/index.php?method=get_exposition")
    Call<RawGetExposition> getExposition(@Query("expo_id") long expo_id);
}
