package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.GET;
import unnamed.Query;

public interface ApiGetQuizResults {

    /**
     * Fetches results for one question of one exposition, both given as query parameters.
     */
    @GET("/index.php?method=get_program_question_result")
    Call<RawGetQuizResults> apiGetQuizResults(
            @Query("expo_id") long expoId,
            @Query("question_id") long questionId);
}
