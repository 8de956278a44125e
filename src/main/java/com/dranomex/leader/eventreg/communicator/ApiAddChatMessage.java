package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import okhttp3.RequestBody;
import retrofit2.http.Url;

/**
 * There is no fixed path: the full endpoint comes from url at call time. Every field is sent as a
 * multipart text part.
 */
public interface ApiAddChatMessage {
    /**
     * <p><b>Pass Parameters:</b></p>
     * <p>msg: message text</p>
     * <p>touser: user id</p>
     * <p>expo_id: expo id</p>
     * <p>token: chat token</p>
     * <p>lgn - string: Login</p>
     *
     * @return Call<RawAddChatMessage>
     */
    @Multipart
    @POST
    Call<RawAddChatMessage> post(@Url String url, @Part("expo_id") RequestBody expo_id,
                               @Part("touser") RequestBody touser, @Part("msg") RequestBody msg,
                               @Part("token") RequestBody token, @Part("lgn") RequestBody lgn);
}
