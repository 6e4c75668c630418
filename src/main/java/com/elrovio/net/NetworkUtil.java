/*
 * Reports the connection state as a code. It returns 1 when usable, or the first failing check in
 * order: no manager, no active network, not connected, then a mobile WAP access point.
 */
package com.elrovio.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * 1 可用；-2 取不到 ConnectivityManager；-3 没有连接；-4 连接未建立；-5 经 wap 接入点连接。
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return -2;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return -3;
        }
        if (!info.isConnected()) {
            return -4;
        }
        // For mobile connections getExtraInfo holds the access point name. It may be null, so it
        // is checked before its case is lowered.
        String apn = info.getExtraInfo();
        // Only mobile connections are tested, so a Wi-Fi network whose extra info contains "wap"
        // still returns 1.
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && apn != null && apn.toLowerCase().contains("wap")) {
            return -5;
        }
        return 1;
    }
}
