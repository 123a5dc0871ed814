package com.galvalio.tribune.interfaces;

import okhttp3.H_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PostAPI {

    /**
     * Posts the body to whatever URL the caller passes; no path is fixed here.
     */
    @POST
    Call<Object> getFeed(@Url String url, @Body H_2 postModelClass);

    @POST("/")
    void getFeed1(@Body H_2 response_base, Callback<Object> callback);

}
