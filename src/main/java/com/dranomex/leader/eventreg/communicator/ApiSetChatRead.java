/*
 * Retrofit multipart POST to a URL the caller supplies; @Url replaces the base-relative path, and
 * ids, token and lgn go as form parts.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import okhttp3.RequestBody;
import retrofit2.http.Url;

public interface ApiSetChatRead {

    @Multipart
    @POST
    Call<RawApiAnswer> post(@Url String str, @Part("ids") RequestBody ids, @Part("token") RequestBody token, @Part("lgn") RequestBody lgn);
}
