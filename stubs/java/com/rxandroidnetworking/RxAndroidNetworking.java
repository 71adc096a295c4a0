// Stand-in for Fast Android Networking's RxJava front (com.amitshekhar.android:rx-android-networking,
// not served): starts the request builders; RxANRequest hands the work to OkHttp.
package com.rxandroidnetworking;

/**
 * Every starter here returns the one RxANRequest.Builder, whereas the library gives get, post,
 * upload and download builders of their own types.
 */
public final class RxAndroidNetworking {
    private RxAndroidNetworking() {
    }

    public static RxANRequest.Builder get(String url) {
        return new RxANRequest.Builder("GET", url);
    }

    public static RxANRequest.Builder post(String url) {
        return new RxANRequest.Builder("POST", url);
    }

    public static RxANRequest.Builder put(String url) {
        return new RxANRequest.Builder("PUT", url);
    }

    public static RxANRequest.Builder patch(String url) {
        return new RxANRequest.Builder("PATCH", url);
    }

    public static RxANRequest.Builder delete(String url) {
        return new RxANRequest.Builder("DELETE", url);
    }

    /** A multipart POST: add the parts with addMultipartParameter and addMultipartFile. */
    public static RxANRequest.Builder upload(String url) {
        return new RxANRequest.Builder("POST", url);
    }

    /** A GET whose body is written to dirPath/fileName by RxANRequest.startDownload. */
    public static RxANRequest.Builder download(String url, String dirPath, String fileName) {
        RxANRequest.Builder builder = new RxANRequest.Builder("GET", url);
        builder.dirPath = dirPath;
        builder.fileName = fileName;
        return builder;
    }
}
