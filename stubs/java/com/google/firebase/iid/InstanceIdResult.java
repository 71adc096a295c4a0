// Stand-in for Firebase's InstanceIdResult (com.google.firebase:firebase-iid, which can't run here
// without Google Play services): the device's push token.
package com.google.firebase.iid;

/**
 * Firebase's is an interface, also giving getId.
 */
public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
