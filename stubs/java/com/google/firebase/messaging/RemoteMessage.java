// Stand-in for Firebase's RemoteMessage (com.google.firebase:firebase-messaging, which can't run here
// without Google Play services): a push as it reaches FirebaseMessagingService.onMessageReceived,
// with its sender, data map and notification (title and body). The constructor lets a test make one.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /** Without a title and a body, the push has no notification. */
    public RemoteMessage(String from, Map<String, String> data, String title, String body) {
        this.from = from;
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Only title and body; Firebase's Notification also carries icon, tag, click action, channel
     * and more.
     */
    public static final class Notification {
        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
