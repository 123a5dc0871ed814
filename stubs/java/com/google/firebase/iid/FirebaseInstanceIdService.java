/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService (the base of the app's
 * FirebaseIDService; no served firebase-iid version still has it): a plain Android Service that binds to nothing.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
