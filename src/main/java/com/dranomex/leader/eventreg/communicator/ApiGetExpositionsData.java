package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * expo_ids and ds_names are single strings holding lists. Arguments passed as null are left out of
 * the query.
 */
public interface ApiGetExpositionsData {
    /**
     * <h1>/get_expositions_data</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>expo_ids - string: expo ids (list)</p>
     * <p>ds_names - string: ds names (list)</p>
     * <p>datestart - string: date start</p>
     *
     * @return Call<RawGetExpositionsData>
     */
    @GET("/index.php?method=get_expositions_data")
    Call<RawGetExpositionsData> GetExpositionsData(@Query("expo_ids") String expo_ids, @Query("ds_names") String ds_names, @Query("datestart") String datestart);
}
