package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetExhibitors {
/**
 * <h1>get_exhibitors</h1>
 * <p><b>Get Parameters:</b></p>
 * <p>expo_id_ - int: Exposition identifier</p>
 *
 *@return Call<RawGetExhibitors>
 */
@GET("/index.php?method=get_exhibitors&expo_id=2689")
Call<RawGetExhibitors> getExhibitors(@Query("expo_id_") long expo_id);
}
