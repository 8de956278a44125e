package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.GET;
import unnamed.Query;

public interface ApiResetPass {
    /**
     * lgn and pswd are fixed in the path, and only email varies per call.
     */
    @GET("/index.php?method=reset_pass&lgn=mobile_app&pswd=YOUR_PASSWORD")
    Call<RawApiAnswer> resetPass(@Query("email") String email);
}
