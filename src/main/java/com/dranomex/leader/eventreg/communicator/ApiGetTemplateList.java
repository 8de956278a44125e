/*
 * Retrofit GET endpoint for an exposition's template list, whose body comes back as a raw
 * ResponseBody rather than a parsed model.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import okhttp3.ResponseBody;

public interface ApiGetTemplateList {
    @GET("/get_template_list.php")
    Call<ResponseBody> apiGetTemplateList(
            @Query("expo_id") long expoId);
}
