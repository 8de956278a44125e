package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.GET;
import unnamed.Query;

public interface ApiUpdFavProgram {
    /**
     * program_ids is one string, so a batch of ids can go in a single call. mode is an int code.
     */
    @GET("/index.php?method=upd_fav_program")
    Call<RawApiAnswer> apiUpdFavProgram(@Query("expo_id") long expoId, @Query("program_ids") String programIds, @Query("mode") int mode);
}
