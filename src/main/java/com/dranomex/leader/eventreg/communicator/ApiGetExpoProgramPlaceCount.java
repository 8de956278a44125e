package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both ids are primitive longs and always sent. The count refers to one program item of one
 * exposition.
 */
public interface ApiGetExpoProgramPlaceCount {
    /**
     * <h1>/index.php?method=get_expo_program_place_count</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>expo_id - int: Exposition identifier</p>
     * <p>program_id - int: program_id</p>
     *
     * @return Call<RawGetExpoProgramPlaceCount>
     */
    @GET("/index.php?method=get_expo_program_place_count")
    Call<RawGetExpoProgramPlaceCount> getExpoProgramPlaceCount(@Query("expo_id") long expo_id, @Query("program_id") long program_id);
}
