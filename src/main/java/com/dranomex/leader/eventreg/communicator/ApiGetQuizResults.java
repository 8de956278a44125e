/*
 * Retrofit GET endpoint returning a RawGetQuizResults for one question of one exposition, both ids
 * sent as long query parameters.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetQuizResults {

    @GET("/index.php?method=get_program_question_result")
    Call<RawGetQuizResults> apiGetQuizResults(
            @Query("expo_id") long expoId,
            @Query("question_id") long questionId);
}
