package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.GET;
import unnamed.Query;
import unnamed.ResponseBody;

public interface ApiGetTemplateList {
    /**
     * Returns a raw ResponseBody, so the caller parses the payload itself.
     */
    @GET("/get_template_list.php")
    Call<ResponseBody> apiGetTemplateList(
            @Query("expo_id") long expoId);
}
