package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * items travels as a single query string. The three ids are primitive longs and are always sent.
 */
public interface ApiAddVizit {
    /**
     * <h1>/index.php?method=add_vizit</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>cartkey - string: Cart code</p>
     * <p>datecheck - date</p>
     * <p>expo_id - int: Exposition identifier</p>
     * <p>comp_id - int: Company identifier</p>
     * <p>stand_id - int: Stand identifier</p>
     * <p>items - string: Items</p>
     *
     * @return Call<RawApiAnswer>
     */
    @GET("/index.php?method=add_vizit")
    Call<RawApiAnswer> apiAddVizit(@Query("cartkey") String cartkey, @Query("datecheck") String datecheck, @Query("expo_id") long expo_id, @Query("comp_id") long comp_id, @Query("stand_id") long stand_id, @Query("items") String items);
}
