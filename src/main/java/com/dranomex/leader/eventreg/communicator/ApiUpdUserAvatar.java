/*
 * Retrofit multipart POST to index.php that uploads an avatar image. Unlike the GET endpoints, the
 * method name, lgn, pswd, device key and language travel as body parts rather than in the query
 * string. The image goes as the final MultipartBody.Part, with avatar_params beside it. The reply
 * is parsed as RawAddMeetExt, so its meet_ext_id and file fields are filled if the reply carries
 * them.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.Multipart;
import okhttp3.MultipartBody;
import retrofit2.http.POST;
import retrofit2.http.Part;
import okhttp3.RequestBody;

public interface ApiUpdUserAvatar {
    @POST("/index.php")
    @Multipart
    Call<RawAddMeetExt> apiUpdUserAvatar(
            @Part("method") RequestBody method,
            @Part("api") RequestBody api,
            @Part("app") RequestBody app,
            @Part("lgn") RequestBody lgn,
            @Part("pswd") RequestBody pswd,
            @Part("devicekey") RequestBody deviceKey,
            @Part("lang") RequestBody lang,
            @Part("avatar_params") RequestBody avatarParams,
            @Part MultipartBody.Part photo);

}
