package com.galvalio.tribune.services;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Declares nothing of its own; all behavior comes from FirebaseInstanceIdService.
 */
public class FirebaseIDService extends FirebaseInstanceIdService {

}
