package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * pids is a single string, so several ids arrive as one value.
 */
public interface ApiGetDirectory {
/**
 * <h1>/index.php?method=get_directory</h1>
 * <p><b>Get Parameters:</b></p>
 * <p>pids - string: ids</p>
 *
 *@return Call<RawGetDirectory>
 */
@GET("/index.php?method=get_directory")
Call<RawGetDirectory> getDirectory(@Query("pids") String pids);
}
