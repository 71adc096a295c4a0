// Stand-in for Firebase's FirebaseMessagingService (com.google.firebase:firebase-messaging, which
// can't run here without Google Play services): the service that pushes are handed to; the app
// overrides onMessageReceived and onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /**
     * Nothing here delivers pushes; Firebase's service calls onMessageReceived itself.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
