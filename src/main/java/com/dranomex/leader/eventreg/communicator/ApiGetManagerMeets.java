/*
 * Retrofit GET to index2.php with method=get_manager_meets fixed; the date string is sent
 * unchanged as the date query parameter and the reply becomes RawGetManagerMeets.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetManagerMeets {
    /**
     * <h1>/index2.php?method=get_manager_meets</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>date - date: Date</p>
     *
     * @return Call<RawGetManagerMeets>
     */
    @GET("/index2.php?method=get_manager_meets")
    Call<RawGetManagerMeets> getManagerMeets(@Query("date") String date);
}
