// Part of the stand-in for the app's backend, which can't be had here: the records it keeps in memory
// (accounts, companies, projects, task groups, tasks, comments, notifications, files, sessions).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Model {
    private Model() {
    }

    static final class User {
        int id;
        String email, password, name, mobile = "", profileImage, deviceToken, lastLoginIp;
        boolean subscribed = true, terms;
        Integer defaultCompanyId;
        long created, updated, lastLogin;
    }

    static final class Company {
        int id, ownerId;
        String name;
        long created;
        final List<Integer> adminIds = new ArrayList<>(), userIds = new ArrayList<>();
        /** e-mail -> time of the (last) invitation */
        final Map<String, Long> invites = new LinkedHashMap<>();
    }

    static final class Project {
        int id, companyId, createdBy;
        String title, status = "active";
        boolean timeLog;
        long created;
        final List<Integer> userIds = new ArrayList<>();
        final List<String> invites = new ArrayList<>();
    }

    static final class Group {
        int id, projectId, companyId, createdBy, estimated;
        String name, description;
        long created;
        List<Integer> subscribers = new ArrayList<>();
    }

    static final class Task {
        int id, groupId, projectId, companyId, createdBy;
        Integer assignedTo, assignedBy, parentId, completionTime;
        String title, description, startDate, endDate, status = "pending";
        boolean reopen, issue;
        long created;
        Long closed;
        List<Integer> notified = new ArrayList<>();
        List<Map<String, Object>> attachments = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        String id, text;
        int userId;
        long created;
        List<Map<String, Object>> attachments;
    }

    static final class Note {
        String id, event, text;
        int userId, byUserId, companyId, projectId;
        Integer groupId, taskId;
        boolean read;
        long created;
    }

    static final class StoredFile {
        String name, original, type;
        byte[] bytes;
        /** profile pictures are open to all (Glide sends no token); attachments need a member's token */
        boolean open;
        int companyId;
    }

    static final class Session {
        int userId;
        long created, ttl;
    }

    /** Answered as a 4xx with a JSON message. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
