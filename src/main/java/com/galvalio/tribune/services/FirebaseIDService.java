package com.galvalio.tribune.services;

import com.google.firebase.iid.r_2;

/**
 * Declares nothing of its own; all behavior comes from r_2.
 */
public class FirebaseIDService extends r_2 {

}
