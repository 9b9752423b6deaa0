/*
 * When Wi-Fi is enabled, logs the current connection's BSSID and full connection info to logcat;
 * otherwise it logs that Wi-Fi is off. It returns nothing to the caller.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log

object DeviceUtil {

    fun getWifi(context: Context) {
        val wifiManager = (context.getSystemService(Context.WIFI_SERVICE) as WifiManager)

        if (wifiManager.isWifiEnabled) {
            // 获取连接信息
            val wifiInfo = wifiManager.connectionInfo
            // 获取 BSSID (路由器 MAC 地址)
            val routerMacAddress = wifiInfo.bssid // 格式如 "00:1A:2B:3C:4D:5E"

            Log.d("====WiFi_BSSID", "当前Wi-Fi的BSSID: $routerMacAddress")
            Log.d("====WiFi_BSSID", "当前Wi-Fi的BSSID: $wifiInfo")
        } else {
            Log.d("====WiFi_BSSID", "Wi-Fi未启用")
        }
    }
}
