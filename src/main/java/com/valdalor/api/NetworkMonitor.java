/*
 * Dagger builds it with the empty constructor and then fills context; isConnected needs that done
 * first.
 */
package com.valdalor.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * Tells whether the device has a connected network, asked afresh on each call.
 */
public class NetworkMonitor {

    @Inject
    Context context;

    @Inject
    public NetworkMonitor() {
    }

    @SuppressWarnings("deprecation")
    public boolean isConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which counts as offline.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
