/*
 * Retrofit GET whose full URL is given per call, marked @Streaming so the response body is read as
 * a stream instead of being buffered whole.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import okhttp3.ResponseBody;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiDownloadFile {
    /**
     * <h1>Download File</h1>
     * @return Call<ResponseBody>
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
