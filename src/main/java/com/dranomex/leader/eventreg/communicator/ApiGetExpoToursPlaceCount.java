/*
 * Retrofit GET to index.php with method=get_expo_tours_place_count fixed in the path; the
 * exposition id goes as expo_id and the reply is parsed as RawGetExpoToursPlaceCount.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetExpoToursPlaceCount {
    /**
     * <h1>/index.php?method=get_expo_tours_place_count</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>expo_id - int: Exposition identifier</p>
     *
     * @return Call<RawGetExpoToursPlaceCount>
     */
    @GET("/index.php?method=get_expo_tours_place_count")
    Call<RawGetExpoToursPlaceCount> getExpoToursPlaceCount(@Query("expo_id") long expo_id);
}
