/*
 * Retrofit GET endpoint requesting a password reset for one email, with fixed lgn and pswd values
 * placed in the path.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiResetPass {
    @GET("/index.php?method=reset_pass&lgn=mobile_app&pswd=YOUR_PASSWORD")
    Call<RawApiAnswer> resetPass(@Query("email") String email);
}
