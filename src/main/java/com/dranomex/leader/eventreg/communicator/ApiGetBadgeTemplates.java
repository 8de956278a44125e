/*
 * Retrofit GET to index.php with method=get_badge_tmpls_expo fixed; the exposition id goes as
 * expo_id and the reply is parsed as RawGetBadgeTemplates.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetBadgeTemplates {
    /**
     * <h1>/get_badge_tmpls_expo</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>expo_id - int: Exposition identifier</p>
     *
     * @return Call<RawGetBadgeTemplates>
     */
    @GET("/index.php?method=get_badge_tmpls_expo")
    Call<RawGetBadgeTemplates> apiGetBadgeTemplates(@Query("expo_id") long expo_id);
}
