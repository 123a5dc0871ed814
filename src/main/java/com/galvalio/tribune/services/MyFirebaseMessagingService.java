/*
 * Registers as a FirebaseMessagingService so Firebase Cloud Messaging delivers incoming messages
 * to onMessageReceived.
 */
package com.galvalio.tribune.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }
}
