/*
 * Retrofit GET to index2.php with method=get_faq and no other parameters, parsed as RawGetFaq.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiGetFaq {
    /**
     * <h1>/index2.php?method=get_faq</h1>
     *
     * @return Call<RawGetFaq>
     */
    @GET("/index2.php?method=get_faq")
    Call<RawGetFaq> getFaq();
}
