package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Despite the method name post, this is a GET. All values go into the query string of the
 * caller-supplied url.
 */
public interface ApiGetChatToken {
    /**
     * <p><b>Pass Parameters:</b></p>
     * <p>user_id - int: id in main database</p>
     * <p>devicekey</p>
     * <p>app - string</p>
     * <p>hash - string: hash</p>
     * <p>lgn - string: Login</p>
     *
     * @return Call<RawGetChatToken>
     */
    @GET
    Call<RawGetChatToken> post(@Url String url, @Query("user_id") long user_id, @Query("devicekey") String devicekey,
                             @Query("app") String app, @Query("hash") String hash, @Query("lgn") String lgn);
}
