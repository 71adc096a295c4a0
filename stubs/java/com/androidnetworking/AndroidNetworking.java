// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which no
// registry serves: holds the OkHttp client and the parser that RxAndroidNetworking's requests use.
package com.androidnetworking;

import android.content.Context;

import com.jacksonandroidnetworking.JacksonParserFactory;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {
    private static OkHttpClient client;
    private static JacksonParserFactory parserFactory;

    private AndroidNetworking() {
    }

    /**
     * The context is ignored and a plain OkHttpClient is made, where the library builds one with a
     * disk cache.
     */
    public static synchronized void initialize(Context context) {
        client = new OkHttpClient();
    }

    public static synchronized void setParserFactory(JacksonParserFactory factory) {
        parserFactory = factory;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static synchronized JacksonParserFactory getParserFactory() {
        if (parserFactory == null) parserFactory = new JacksonParserFactory();
        return parserFactory;
    }
}
