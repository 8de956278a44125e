package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.GET;
import unnamed.Query;

/**
 * Takes only expo_id; there is no parameter for a single tour.
 */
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
