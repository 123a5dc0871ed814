/*
 * Uncaught-exception handler that finishes the given activity, then ends the process with status 2
 * and does not pass the throwable on.
 */
package app.util;

import android.app.Activity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    Activity activity;

    public CrashHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            this.activity.finish();
            System.exit(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
