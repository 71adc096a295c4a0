// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common): the served one needs the
// google-services strings and Google Play services, which aren't here. Nothing here needs more than
// the default app to exist.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /**
     * Ignores the context; Firebase reads google-services options from it.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) defaultApp = new FirebaseApp();
        return defaultApp;
    }
}
