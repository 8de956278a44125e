/*
 * Retrofit GET to index.php with method=add_message fixed in the path; the msg argument is
 * appended as a query parameter and the answer is parsed as RawApiAnswer.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiAddMessage {
    /**
     * <h1>/index.php?method=add_message</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>msg- string: Message</p>
     *
     * @return Call<RawApiAnswer>
     */
    @GET("/index.php?method=add_message")
    Call<RawApiAnswer> addMessage(@Query("msg") String msg);
}
