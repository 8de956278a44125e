package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.GET;
import unnamed.ResponseBody;
import unnamed.Streaming;
import unnamed.Url;

public interface ApiDownloadFile {
    /**
     * <h1>Download File</h1>
     * @return Call<ResponseBody>
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
