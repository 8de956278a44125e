/*
 * Retrofit GET to index2.php with method fixed to activate_promocode; the promocode is added as a
 * query parameter and the reply is parsed as RawActivatePromocode.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiActivatePromocode {
    /**
     * <h1>/index2.php?method=activate_promocode</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>promocode - string: Promocode</p>
     *
     * @return Call<RawActivatePromocode>
     */
    @GET("/index2.php?method=activate_promocode")
    Call<RawActivatePromocode> apiActivatePromocode(@Query("promocode") String promocode);
}
