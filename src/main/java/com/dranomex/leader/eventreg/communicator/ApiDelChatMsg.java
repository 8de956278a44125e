package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import okhttp3.RequestBody;
import retrofit2.http.Url;

/**
 * Posted to a caller-supplied url like the other chat calls, with id, token and lgn sent as text
 * parts.
 */
public interface ApiDelChatMsg {
    /**
     * <p><b>Pass Parameters:</b></p>
     * <p>id: message id</p>
     * <p>token: user chat token</p>
     * <p>lgn - string: Login</p>
     *
     * @return Call<RawApiAnswer>
     */
    @Multipart
    @POST
    Call<RawApiAnswer> post(@Url String url, @Part("id") RequestBody id,
                          @Part("token") RequestBody token, @Part("lgn") RequestBody lgn);
}
