/*
 * Reports whether ActivityManager's running-service list holds a service of the given class from
 * this app's package.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

public abstract class ServiceUtil {
    public static boolean isServiceRunning(Context context, Class serviceClass){
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            ComponentName component = service.service;
            // The class name must match exactly, while the package comparison ignores case.
            if (component.getClassName().equals(serviceClass.getName()) && component.getPackageName().equalsIgnoreCase(context.getPackageName()))
                return true;
        }
        return false;
    }
}
