package com.dranomex.leader.eventreg.communicator;

import unnamed.Call;
import unnamed.Multipart;
import unnamed.POST;
import unnamed.Part;
import unnamed.RequestBody;
import unnamed.Url;

public interface ApiSetChatRead {

    @Multipart
    @POST
    Call<RawApiAnswer> post(@Url String str, @Part("ids") RequestBody ids, @Part("token") RequestBody token, @Part("lgn") RequestBody lgn);
}
