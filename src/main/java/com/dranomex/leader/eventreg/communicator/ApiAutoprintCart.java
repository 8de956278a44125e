package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * expo_id and printzone are boxed types, so passing null leaves them out of the query instead of
 * sending a number.
 */
public interface ApiAutoprintCart {
    /**
     * <h1>/index.php?method=autoprint_cart</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>expo_id - int: Exposition identifier</p>
     * <p>code - string: Cart code</p>
     * <p>datecheck - date</p>
     * <p>lang - string: Language</p>
     * <p>printzone - int: Print zone</p>
     *
     * @return Call<RawApiAnswer>
     */
    @GET("/index.php?method=autoprint_cart")
    Call<RawApiAnswer> apiAutoprintCart(@Query("expo_id") Long expo_id, @Query("code") String code, @Query("datecheck") String datecheck, @Query("lang") String lang, @Query("printzone") Integer printzone);

}
