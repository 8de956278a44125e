package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each call carries one question's answer. The ids are primitive longs and always sent; string
 * fields passed as null are left out. values is one string.
 */
public interface ApiAddSurveyAnswer {
    /**
     * <h1>/index.php?method=add_survey_answer</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>comp_id - int: Company identifier</p>
     * <p>expo_id - int: Exposition identifier</p>
     * <p>survey_id - int: Survey identifier</p>
     * <p>cartkey - string: Cart code</p>
     * <p>question_id - int: Question identifier</p>
     * <p>values - string: Values</p>
     * <p>value_other - string: Other Value</p>
     * <p>datecheck - date</p>
     * <p>lang - string: Language</p>
     *
     * @return Call<RawApiAnswer>
     */
    @GET("/index.php?method=add_survey_answer")
    Call<RawApiAnswer> apiAddSurveyAnswer(@Query("comp_id") long comp_id,
                                        @Query("expo_id") long expo_id,
                                        @Query("survey_id") long survey_id,
                                        @Query("cartkey") String cartkey,
                                        @Query("question_id") long question_id,
                                        @Query("values") String values,
                                        @Query("value_other") String value_other,
                                        @Query("datecheck") String datecheck,
                                        @Query("lang") String lang);
}
