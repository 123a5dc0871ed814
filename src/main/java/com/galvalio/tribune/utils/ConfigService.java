/*
 * Retrofit interface that fetches Config_file.json, relative to the client's base URL, and
 * converts it into an AppConfig.
 */
package com.galvalio.tribune.utils;

import com.galvalio.tribune.model.AppConfig;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ConfigService {
    @GET("Config_file.json")
    Call<AppConfig> getConfig();
}
