package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The base URL comes from the caller. Along with the history offset start, the call sends the
 * user's profile fields, build version and push token. Any of these passed as null are left out by
 * Retrofit.
 */
public interface ApiGetChatHistory {
    /**
     * <p><b>Pass Parameters:</b></p>
     * <p>token - user chat token</p>
     * <p>start - position for take data</p>
     * <p>avatar - avatar link</p>
     * <p>fcmtoken - firebase token for receive push</p>
     * <p>firstname - first name</p>
     * <p>secondname - second name</p>
     * <p>lastname - last name</p>
     * <p>company - company name</p>
     * <p>ver - version build</p>
     * <p>lgn - string: Login</p>
     *
     * @return Call<RawGetChatHistory>
     */
    @GET
    Call<RawGetChatHistory> getChatHistory(@Url String url, @Query("token") String token, @Query("start") long start,
                                         @Query("avatar") String avatar, @Query("fcmtoken") String fcmtoken,
                                         @Query("firstname") String firstname, @Query("secondname") String secondname,
                                         @Query("lastname") String lastname, @Query("company") String company,
                                         @Query("ver") String ver, @Query("lgn") String lgn);
}
