/*
 * Retrofit GET to index2.php with method=get_meet_ext fixed; the meet id goes as meet_id and the
 * response is parsed as RawGetManagerMeetExt.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetMeetExt {
    /**
     * <h1>/index2.php?method=get_meet_ext</h1>
     *
     * @param meet_id - int: Meet identifier
     *
     * @return Call<RawGetManagerMeetExt>
     */
    @GET("/index2.php?method=get_meet_ext")
    Call<RawGetManagerMeetExt> getManagerMeetExt(@Query("meet_id") long meet_id);
}
