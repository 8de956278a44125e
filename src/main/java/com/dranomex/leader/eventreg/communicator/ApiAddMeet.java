package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * expo_id and comp_id are primitive longs, so they are always sent. Only the two strings can be
 * left out by passing null.
 */
public interface ApiAddMeet {
    /**
     * <h1>/index2.php?method=add_meet</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>meet_number - string: Meet number</p>
     * <p>cartkey - string: Old cart code</p>
     * <p>expo_id - int: Exposition identifier</p>
     * <p>comp_id - int: Company identifier</p>
     *
     * @return Call<RawAddMeet>
     */
    @GET("/index2.php?method=add_meet")
    Call<RawAddMeet> apiAddMeet(@Query("meet_number") String meet_number,
                              @Query("cartkey") String cartkey,
                              @Query("expo_id") long expo_id,
                              @Query("comp_id") long comp_id);
}
