/*
 * Keeps the application context in a static field, set in onCreate, for code that has no Context
 * of its own.
 */
package com.galvalio.tribune.app;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
