/*
 * Retrofit GET to index.php with method=get_company_contacts fixed; the company id is sent as
 * company_id and the response is parsed as RawGetCompanyContacts.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetCompanyContacts {
    /**
     * <h1>/index.php?method=get_company_contacts</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>company_id - int: Company identifier</p>
     *
     * @return Call<RawGetCompanyContacts>
     */
    @GET("/index.php?method=get_company_contacts")
    Call<RawGetCompanyContacts> getCompanyContacts(@Query("company_id") long company_id);
}
