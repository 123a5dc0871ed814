/*
 * Retrofit GET calls with untyped responses, sent to a per-call URL or to the base root.
 */
package com.galvalio.tribune.interfaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GetAPI {

    @GET
    Call<Object> getFeed(@Url String url);

    @GET("/")
    Call<Object> getFeed1();

}
