/*
 * Retrofit POST calls that send a raw request body and return untyped responses, either to a
 * per-call URL or to the base root.
 */
package com.galvalio.tribune.interfaces;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PostAPI {

    @POST
    Call<Object> getFeed(@Url String url, @Body RequestBody body);

    @POST("/")
    Call<Object> getFeed1(@Body RequestBody body);

}
