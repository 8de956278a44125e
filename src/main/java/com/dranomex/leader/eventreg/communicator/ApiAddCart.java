package com.dranomex.leader.eventreg.communicator;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each argument becomes a query parameter. Retrofit leaves out any passed as null, so optional
 * fields can be skipped.
 */
public interface ApiAddCart {
    /**
     * <h1>/index.php?method=add_cart</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>email - string: Email</p>
     * <p>lastname - string: Last Name</p>
     * <p>firstname - string: First Name</p>
     * <p>secondname- string: Second Name</p>
     * <p>cartkey - string: Old cart code</p>
     * <p>datecheck - date</p>
     * <p>mobilephone - string: Phone number</p>
     * <p>expo_id - int: Exposition identifier</p>
     * <p>city - string: City</p>
     * <p>company - string: Company</p>
     * <p>post - string: Post</p>
     * <p>email_biz - string: Email in Company</p>
     * <p>website - string: Website address of the company</p>
     * <p>regtype - string: registration type</p>
     * <p>visitor_status_id - int: visitor status id</p>
     * <p>phone - string: phone number<p>
     *
     *
     * @return Call<RawApiAnswer>
     */
    @GET("/index.php?method=add_cart")
    Call<RawApiAnswer> apiAddCart(@Query("email") String email, @Query("lastname") String lastname,
                                @Query("firstname") String firstname, @Query("secondname") String secondname,
                                @Query("cartkey") String cartkey, @Query("datecheck") String datecheck,
                                @Query("mobilephone") String mobilephone, @Query("expo_id") Integer expo_id,
                                @Query("city") String city, @Query("company") String company,
                                @Query("post") String post, @Query("email_biz") String email_biz,
                                @Query("website") String website, @Query("regtype") String regtype,
                                @Query("visitor_status_id") String visitor_status_id, @Query("phone") String phone);

    /**
     * Same add_cart endpoint, but the caller supplies parameter names and values as a map instead
     * of fixed arguments.
     */
    @GET("/index.php?method=add_cart")
    Call<RawApiAnswer> apiAddCartSyngenta(@QueryMap Map<String, String> params);

    /**
     * This sends method add_preregistered, not add_cart, even though the name says AddCart.
     */
    @GET("/index.php?method=add_preregistered")
    Call<RawApiAnswer> apiAddCartSelfReg(@QueryMap Map<String, String> params);
}
