package com.elrovio.network;

import android.content.Context;

import com.elrovio.net.NetworkUtil;

/**
 * The network state under the name the account settings use.
 */
public class NetworkUtils {

    /**
     * 1 when usable; NetworkUtil.getNetworkType gives the codes.
     */
    public static int checkNetwork(Context context) {
        return NetworkUtil.getNetworkType(context);
    }
}
