/*
 * Sends HTTP requests to the base URL that both methods read from a string resource. fetchFeed
 * builds an OkHttp client and a Retrofit service from GetAPI. It then either runs the feed call on
 * the caller's thread and returns its body, or queues the call and passes the result to a
 * ResponseListener on the main thread. httpGet is a separate blocking GET over HttpURLConnection
 * that returns the whole body as one string.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callback.ResponseListener;

import com.galvalio.tribune.app.MyApplication;
import com.galvalio.tribune.interfaces.GetAPI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * With a null jsonBody nothing is requested and null is returned. Without a listener the call
     * blocks and its body is returned. With a listener it is queued, null is returned at once and
     * the result arrives through onResponse. Any exception also gives null.
     */
    public static Object fetchFeed(final String category, final JSONObject jsonBody, final String reqId, final ResponseListener listener, final Context context) {
        try {
            okhttp3.logging.HttpLoggingInterceptor logging = null;
            RequestBody requestBody = null;
            if (jsonBody != null) {
                String requestBodyStr = jsonBody.toString();
                // requestTag is static, so every call that has a body overwrites the id left by
                // the previous call, from any thread.
                requestTag = reqId;
                requestBody = RequestBody.create(MediaType.parse("application/json"),requestBodyStr.getBytes("UTF-8"));
                 logging = new okhttp3.logging.HttpLoggingInterceptor();
                logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Connecting may take up to 60 seconds and each read up to 30. A timeout on the
                // blocking path ends in the outer catch and a null return; on the queued path it
                // ends in onFailure.
                OkHttpClient httpClient = builder.connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .build();

                // Retrofit requires this base URL to end with '/'.
                // Answers reach the listener on the main thread, as Retrofit does on Android (on a
                // plain JVM it calls back on OkHttp's thread).
                Retrofit retrofit = new Retrofit.Builder().baseUrl(context.getString(AppResources.StringIds.baseUrl))
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .client(httpClient)
                        .build();

                // Retrofit returns a proxy whose getFeed builds an HTTP call from GetAPI's
                // declarations. A new client, Retrofit and proxy are built on every call.
                GetAPI getApi = retrofit.create(GetAPI.class);

                final Call feedCall = getApi.getFeed(category);

                if (listener == null){
                   // execute blocks the calling thread, and Android rejects network access on the
                   // main thread; the catch below turns that into null. body() is null for a
                   // status outside the 2xx range.
                   return feedCall.execute().body();
                }
                   // The request runs on OkHttp's threads, and the executor set on Retrofit posts
                   // both callbacks to the main looper.
                   feedCall.enqueue(new Callback<Object>() {
                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            try {
                                // On failure the listener gets the error message string, which may
                                // be null, through the same method that delivers bodies.
                                listener.onResponse(t.getLocalizedMessage());
                                t.printStackTrace();
                                String msg = t.getMessage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            if (response != null) {
                                 com.google.gson.Gson gson = new com.google.gson.Gson();
                                // A status outside the 2xx range also lands here, with a null
                                // body.
                                listener.onResponse(response.body());
                            }
                        }
                    });
             }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Shared by all callers; holds the reqId of the latest fetchFeed call that had a body.
     */
    static String requestTag="";

    /**
     * Blocking GET of the base URL plus path. Returns null on 404, the body on 200, and an empty
     * string on any other status or on an exception.
     */
    public String httpGet(String path,Context context) {
        URL url;
        BufferedReader reader = null;
        StringBuilder json = new StringBuilder();
        String response = "";
        try {
            // Base URL and path are joined as plain strings, so path must supply any separator
            // needed after the base.
            url = new URL(context.getString(AppResources.StringIds.baseUrl) + path);
            Log.d("SendRequest", "Request Init: " + MyApplication.appContext.getString(AppResources.StringIds.baseUrl) + path);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", "Android");

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // request the address from the Location header; its result is not used
               try {
                   List locations = connection.getHeaderFields().get("Location");
                   // The Location value is appended to the base URL like any path. If the header
                   // is missing, the lookup throws and is logged, and this call returns an empty
                   // string.
                   httpGet((String) locations.get(0),context);
                } catch (Exception e) {
                   Log.e("Exception",e.getMessage());

                  }
            }
            else {
                reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line = null;
                // readLine drops line endings, so the lines of the body are joined with nothing
                // between them.
                while ((line = reader.readLine()) != null) {
                    json.append(line);
                }
                reader.close();
                response = json.toString();
            }
            connection.disconnect();
        }catch (Exception e) {

        }
        Log.d("SendRequest","Response Init: " + MyApplication.appContext.getString(AppResources.StringIds.baseUrl) + path +" : "+ response);
        return  response;
    }
}
