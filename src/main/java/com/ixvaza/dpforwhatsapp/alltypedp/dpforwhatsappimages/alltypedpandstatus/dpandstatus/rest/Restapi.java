/*
 * Retrofit service whose paths resolve against the base URL of the Retrofit instance that creates
 * it. Two GET calls pass an action, and one of them a page number, as query parameters and return
 * the body as a String. A POST call sends a JSON object with a page query parameter and returns
 * the raw ResponseBody.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.rest;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Restapi {

    @GET("whole_list.php?")
    Call<String> getAllList(@Query("action") String action);

    @GET("list.php?")
    Call<String> getDataFeed(@Query("action") String action, @Query("page") int page);

    /**
     * This overloads the GET getDataFeed; Java picks the overload from the argument types, so a
     * JsonObject first argument selects this POST.
     */
    @Headers("Content-Type: application/json")
    @POST("wapi.php")
    Call<ResponseBody> getDataFeed(@Body JsonObject requestBody, @Query("page") int page);
}
