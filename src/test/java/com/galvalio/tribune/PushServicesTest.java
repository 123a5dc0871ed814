/*
 * Checks that the manifest routes the Firebase messaging and instance-id actions to the app's two
 * service classes, and that each can be created.
 */
package com.galvalio.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.galvalio.tribune.services.FirebaseIDService;
import com.galvalio.tribune.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push-messaging services are declared for their events and start. */
@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {
    @Test
    public void messagingAndInstanceIdServicesAreDeclaredAndStart() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so the service named must be the app's own
        // handler for the action.
        assertEquals(MyFirebaseMessagingService.class.getName(), app.getPackageManager()
                .resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name);
        assertEquals(FirebaseIDService.class.getName(), app.getPackageManager()
                .resolveService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name);
        // create() runs the service's onCreate, so a failure there fails the test.
        assertNotNull(Robolectric.buildService(MyFirebaseMessagingService.class).create().get());
        assertNotNull(Robolectric.buildService(FirebaseIDService.class).create().get());
    }
}
