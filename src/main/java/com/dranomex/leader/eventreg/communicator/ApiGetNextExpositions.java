/*
 * Retrofit GET to index.php with method=get_next_expositions_for_visitor and no parameters, parsed
 * as RawGetNextExpositions.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiGetNextExpositions {
    /**
     * <h1>get_next_expositions_for_visitor</h1>
     * @return Call<RawGetNextExpositions>
     */
    @GET("/index.php?method=get_next_expositions_for_visitor")
    Call<RawGetNextExpositions> getNextExpositions();
}
