// Stand-in for Fast Android Networking's DownloadProgressListener (not served): told on the main
// thread how many bytes of a download are written; totalBytes is the Content-Length, -1 if unknown.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
