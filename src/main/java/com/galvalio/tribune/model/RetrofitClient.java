/*
 * Builds a single Retrofit client with a Gson JSON converter on the first getRetrofit call, and
 * returns that cached instance on every later call.
 */
package com.galvalio.tribune.model;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitClient {

    private static Retrofit retrofit = null;
    public static Retrofit getRetrofit() {
        if (retrofit == null) {

           String baseUrl = "https://raw.githubusercontent.com/sample-account/sample-feed/main/";

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
