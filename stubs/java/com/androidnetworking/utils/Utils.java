// Stand-in for Fast Android Networking's Utils (not served): the MIME type of a file path, guessed
// from its extension.
package com.androidnetworking.utils;

import java.net.URLConnection;

public final class Utils {
    private Utils() {
    }

    /** The MIME type for the path's extension, or "" when it is not known. */
    public static String getMimeType(String path) {
        if (path == null) return "";
        String type = URLConnection.guessContentTypeFromName(path.substring(path.lastIndexOf('/') + 1));
        // Unknown gives "" here; the library returns application/octet-stream.
        return type == null ? "" : type;
    }
}
