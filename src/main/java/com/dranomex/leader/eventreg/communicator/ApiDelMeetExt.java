package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit matches values by annotation name, not by their position in the list above. Arguments
 * go in the order expo_id, meet_ext_id, meet_id.
 */
public interface ApiDelMeetExt {
    /**
     * <h1>/index2.php?method=del_meet_ext</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>meet_ext_id - int: Meet ext identifier</p>
     * <p>expo_id - int: Exposition identifier</p>
     * <p>meet_id - int: Meet identifier</p>
     *
     * @return Call<RawApiAnswer>
     */
    @GET("/index2.php?method=del_meet_ext")
    Call<RawApiAnswer> apiDelMeetExt(@Query("expo_id") long expo_id,
                                   @Query("meet_ext_id") long meet_ext_id,
                                   @Query("meet_id") long meet_id);
}
