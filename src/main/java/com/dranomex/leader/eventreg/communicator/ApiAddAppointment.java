package com.dranomex.leader.eventreg.communicator;

import retrofit2.Call;
import retrofit2.http.Multipart;
import okhttp3.MultipartBody;
import retrofit2.http.POST;
import retrofit2.http.Part;
import okhttp3.RequestBody;

/**
 * Multipart POST in which every field, credentials included, is a separate text part. items is a
 * prebuilt part that carries its own name and content type.
 */
public interface ApiAddAppointment {
    /**
     * <h1>/index.php</h1>
     * <p><b>Pass Parameters:</b></p>
     * <p>method</p>
     * <p>api: Api version</p>
     * <p>app</p>
     * <p>lgn</p>
     * <p>pswd</p>
     * <p>devicekey</p>
     * <p>lang</p>
     * <p>expo_id - int: Exposition identifier</p>
     * <p>staff_id - int: Staff identifier</p>
     * <p>dtstart – date</p>
     * <p>dtend – date</p>
     * <p>target_id - int: Exhibit stand identifier</p>
     * <p>place_id - int: Place id</p>
     * <p>comments - string: Comments</p>
     * <p>items - Items data</p>
     *
     * @return Call<RawAddAppointment>
     */
    @Multipart
    @POST("/index.php")
    Call<RawAddAppointment> apiAddAppointment(@Part("method") RequestBody method, @Part("api") RequestBody api, @Part("app") RequestBody app, @Part("lgn") RequestBody lgn, @Part("pswd") RequestBody pswd, @Part("devicekey") RequestBody devicekey, @Part("lang") RequestBody lang, @Part("expo_id") RequestBody expo_id, @Part("staff_id") RequestBody staff_id, @Part("dtstart") RequestBody dtstart, @Part("dtend") RequestBody dtend, @Part("target_id") RequestBody target_id, @Part("place_id") RequestBody place_id, @Part("comments") RequestBody comments, @Part MultipartBody.Part items);
}
