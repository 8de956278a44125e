package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetExpoProgram {
/**
 * <h1>get_expo_program</h1>
 * <p><b>Get Parameters:</b></p>
 * <p>expo_id_ - int: Exposition identifier</p>
 *
 *@return Call<RawGetExpoProgram>
 */
@GET("/index.php?method=get_expo_program&expo_id=1082")
Call<RawGetExpoProgram> getExpoProgram(@Query("expo_id_") long expo_id);
}
