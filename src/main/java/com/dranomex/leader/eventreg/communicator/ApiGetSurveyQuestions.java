/*
 * Retrofit GET endpoint that loads the questions of one survey, scoped by exposition, company and
 * survey ids sent as int query parameters.
 */
package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiGetSurveyQuestions {

    @GET("/index.php?method=get_survey_questions")
    Call<RawGetSurveyQuestions> getSurveyQuestions(
            @Query("expo_id") int expoId,
            @Query("comp_id") int compId,
            @Query("survey_id") int surveyId);
}
