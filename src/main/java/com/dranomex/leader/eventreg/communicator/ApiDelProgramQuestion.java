/*
 * Retrofit GET to index.php with method=del_program_question fixed; the question id is sent as a
 * query parameter and the reply is parsed as RawApiAnswer.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiDelProgramQuestion {
    /**
     * <h1>/index.php?method=del_program_question</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>question_id - int: Question identifier</p>
     *
     * @return Call<RawApiAnswer>
     */
    @GET("/index.php?method=del_program_question")
    Call<RawApiAnswer> delProgramQuestion(@Query("question_id") long question_id);
}
