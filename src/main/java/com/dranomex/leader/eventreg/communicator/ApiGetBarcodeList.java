package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * count is a primitive int and is always sent. A null status is left out of the query.
 */
public interface ApiGetBarcodeList {
    /**
     * <h1>/get_barcode_list</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>expo_id - int: Exposition identifier</p>
     * <p>count - int: count</p>
     * <p>status - string: status</p>
     *
     * @return Call<RawGetBarcodeList>
     */
    @GET("/index.php?method=get_barcode_list")
    Call<RawGetBarcodeList> apiGetBarcodeList(@Query("expo_id") long expo_id, @Query("count") int count, @Query("status") String status);
}
