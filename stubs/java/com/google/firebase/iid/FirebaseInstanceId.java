// Stand-in for FirebaseInstanceId (com.google.firebase:firebase-iid, which can't run here without
// Google Play services): the push token is a random UUID made on the device and kept for the app's
// life, handed out as a completed Task of the served play-services-tasks.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    /**
     * A local random UUID, unknown to Firebase Cloud Messaging, unlike the real registration
     * token.
     */
    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
