package com.dranomex.leader.eventreg.communicator;

import retrofit2.http.Body;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The array is serialized as the request body by the configured converter. url may be absolute or
 * relative to the base URL.
 */
public interface ApiAddStatistics {
    /**
     * Posts statistics records as the request body to the given url.
     *
     * @return Call<RawApiAnswer>
     */
    @POST
    Call<RawApiAnswer> postJson(@Url String url, @Body RawStat[] data);
}
