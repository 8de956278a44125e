package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both ids are always sent. cdr is passed through as given and left out when null.
 */
public interface ApiGetItem {
    /**
     * <h1>/get_item</h1>
     * <p><b>Get Parameters:</b></p>
     * <p>expo_id - int: expo_id</p>
     * <p>item_id - int: item_id</p>
     * <p>cdr - string</p>
     *
     * @return Call<RawGetItem>
     */
    @GET("/index.php?method=get_item")
    Call<RawGetItem> apiGetItem(@Query("expo_id") long expo_id, @Query("item_id") long item_id, @Query("cdr") String cdr);
}
