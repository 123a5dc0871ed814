package com.galvalio.tribune.interfaces;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GetAPI {

    /**
     * The full request URL is supplied on each call, so this method fixes no path.
     */
    @GET
    Call<Object> getFeed(@Url String url);

    @GET("/")
    void getFeed1(@Body RequestBody response_base, Callback<Object> callback);

}
