// Stand-in for Fast Android Networking's DownloadListener (not served): told on the main thread
// how a download to a file ended.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError error);
}
