package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The login and password travel as query parameters of a GET request.
 */
public interface ApiAuth {
    /**
     * <h1>/index.php?method=auth</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>lgn - string: Login</p>
     * <p>pswd - string: Password</p>
     *
     * @return Call<RawAuth>
     */
    @GET("/index.php?method=auth")
    Call<RawAuth> auth(@Query("lgn") String lgn, @Query("pswd") String pswd);
}
