package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.GET;
import unnamed.Query;

public interface ApiSetDeviceToken {

    /**
     * Registers the device token for one exposition through index2.php.
     */
    @GET("/index2.php?method=set_device_token")
    Call<RawApiAnswer> apiSetDeviceToken(@Query("expo_id") long expoId, @Query("token") String deviceToken);
}
