package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * lgn, pswd and ignore_dns are fixed in the path. Only the five contact fields vary per call, and
 * they are appended after the fixed ones.
 */
public interface ApiAddUser {
    /**
     * <h1>/index.php?method=add_user</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>email - string: Email</p>
     * <p>lastname - string: Last Name</p>
     * <p>firstname - string: First Name</p>
     * <p>secondname - string: Second Name</p>
     * <p>mobilephone - string: Contact number</p>
     *
     * @return Call<RawApiAnswer>
     */
    @GET("/index.php?method=add_user&lgn=mobile_app&pswd=YOUR_PASSWORD&ignore_dns=0")
    Call<RawApiAnswer> addUser(@Query("email") String email, @Query("lastname") String lastname,
                             @Query("firstname") String firstname,
                             @Query("secondname") String secondname,
                             @Query("mobilephone") String mobilephone);
}
