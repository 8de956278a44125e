package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.Multipart;
import okhttp3.MultipartBody;
import retrofit2.http.POST;
import retrofit2.http.Part;
import okhttp3.RequestBody;

/**
 * Multipart POST to index2.php, with the method name sent as a part rather than in the URL. values
 * is a prebuilt part with its own name, and it sits beside the single value part. Parts are
 * written in parameter order.
 */
public interface ApiAddMeetExt {
    /**
     * <h1>/index2.php</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>method</p>
     * <p>api: Api version</p>
     * <p>app</p>
     * <p>lgn</p>
     * <p>pswd</p>
     * <p>devicekey</p>
     * <p>lang</p>
     * <p>expo_id - int: Exposition identifier</p>
     * <p>meet_id - int: Meet identifier</p>
     * <p>type - string: Meet type</p>
     * <p>value - string: Value</p>
     * <p>datecheck – date</p>
     * @return Call<RawAddMeetExt>
     */
    @Multipart
    @POST("/index2.php")
    Call<RawAddMeetExt> apiAddMeetExt(@Part("method") RequestBody method,
                                    @Part("api") RequestBody api,
                                    @Part("app") RequestBody app,
                                    @Part("lgn") RequestBody lgn,
                                    @Part("pswd") RequestBody pswd,
                                    @Part("devicekey") RequestBody devicekey,
                                    @Part("lang") RequestBody lang,
                                    @Part("expo_id") RequestBody expo_id,
                                    @Part("meet_id") RequestBody meet_id,
                                    @Part("type") RequestBody type,
                                    @Part("value") RequestBody value,
                                    @Part MultipartBody.Part values,
                                    @Part("datecheck") RequestBody datecheck);
}
