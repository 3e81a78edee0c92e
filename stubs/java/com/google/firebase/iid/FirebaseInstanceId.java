package com.google.firebase.iid;

/**
 * Stand-in for the push service's instance id: no push server is reached here, so the device has
 * no token.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * This is always null. The library returns the token once registration has finished.
     */
    public String getToken() {
        return null;
    }
}
