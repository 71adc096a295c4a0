// Part of the stand-in for the app's backend, which can't be had here: its socket.io side (Engine.IO v3,
// as the app's nkzawa client speaks it), handed to netty-socketio on its own loopback port.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Sockets {
    private final SocketIOServer server;
    /** socket -> the user that subscribed on it */
    private final Map<UUID, Integer> users = new ConcurrentHashMap<>();

    Sockets(Backend backend, int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        // "subscribe" carries the session token; the ack is the user's unread count
        server.addEventListener("subscribe", String.class, (client, token, ack) -> {
            Integer user = backend.userOf(token);
            if (user != null) users.put(client.getSessionId(), user);
            ack.sendAckData(user == null ? 0 : backend.unread(user));
        });
        // "read" carries a notification id; the ack tells whether it was marked read
        server.addEventListener("read", String.class, (client, id, ack) ->
                ack.sendAckData(backend.markRead(users.get(client.getSessionId()), id)));
        server.addDisconnectListener(client -> users.remove(client.getSessionId()));
        server.start();
    }

    /** Sends a new notification to every socket its user subscribed on. */
    void push(int user, Object notification) {
        for (SocketIOClient client : server.getAllClients()) {
            if (Integer.valueOf(user).equals(users.get(client.getSessionId()))) client.sendEvent("message", notification);
        }
    }

    void stop() {
        server.stop();
    }
}
