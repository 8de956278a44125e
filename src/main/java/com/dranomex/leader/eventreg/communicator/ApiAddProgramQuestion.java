package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * All ids are primitive longs and are always sent, so the caller must supply a pid_question value.
 * question_text is URL-encoded into the query string.
 */
public interface ApiAddProgramQuestion {
    /**
     * <h1>/index.php?method=add_program_question</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>program_id - int: Item identifier</p>
     * <p>speaker_id - int: Speaker identifier</p>
     * <p>pid_question - int: parent question id</p>
     * <p>question_text - string: Question text</p>
     *
     * @return Call<RawAddProgramQuestion>
     */
    @GET("/index.php?method=add_program_question")
    Call<RawAddProgramQuestion> addProgramQuestion(@Query("program_id") long program_id,
                                                 @Query("speaker_id") long speaker_id,
                                                 @Query("pid_question") long pid_question,
                                                 @Query("question_text") String question_text);
}
