package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * expo_id is a primitive long, so a value is always sent.
 */
public interface ApiGetAnket {
    /**
     * <h1>/index.php?method=get_anket</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>expo_id - int: Exposition identifier</p>
     *
     * @return Call<RawGetAnket>
     */
    @GET("/index.php?method=get_anket")
    Call<RawGetAnket> getAnket(@Query("expo_id") long expo_id);
}
