package com.android.steadywork.app.util

import com.google.android.gms.common.GoogleApiAvailability

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.android.steadywork.app.config.AppConfig

class PackageUtil {
    companion object {
        private const val APPLICATION_ID_MARKET_XIAOMI = "com.xiaomi.market"
        private const val APPLICATION_ID_MARKET_HUAWEI = "com.huawei.appmarket"
        private const val APPLICATION_ID_MARKET_OPPO = "com.oppo.market"
        private const val APPLICATION_ID_MARKET_VIVO = "com.bbk.appstore"
        private const val APPLICATION_ID_MARKET_YINGYONGBAO = "com.tencent.android.qqdownloader" //应用宝
        private var isYingyongbaoAble = false // 应用宝是否可用
        private const val APPLICATION_ID_HUAWEI_HMS = "com.huawei.hwid"
        private const val APPLICATION_ID_GOOGLE_PLAY = "com.android.vending"
        private const val APPLICATION_ID_MARKET_ONEPLUS = "com.heytap.market"
        /**
         * getApplicationInfo throws NameNotFoundException for a missing package, which is turned
         * into false. A null packageName is not caught: the !! throws NullPointerException.
         */
        private fun isInstalledApp(context: Context, packageName: String?): Boolean {
            return try {
                val packageManager = context.packageManager
                packageManager.getApplicationInfo(packageName!!, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * 判断Steady是否安装
         */
        fun isInstalledSteady(context: Context): Boolean {
            return isInstalledApp(context, AppConfig.APPLICATION_ID_STEADY)
        }


        /**
         * 是否安装了华为Hms服务
         */
        fun isInstalledHuaweiHMS(context: Context): Boolean {
            return isInstalledApp(context, APPLICATION_ID_HUAWEI_HMS)
        }

        /**
         * 是否安装了 谷歌服务框架
         */
        fun isInstalledGooglePlay(context: Context): Boolean {
            return isInstalledApp(context, APPLICATION_ID_GOOGLE_PLAY)
        }

        /**
         * 跳转到市场下载（当前不跳转，始终返回 false）
         */
        fun goToAppMarket(context: Context): Boolean {
            return false
        }


        /**
         * 判断能否通过应用市场更新应用
         */
        fun canUpdateByGooglePlay(context: Context?, packageName: String?): Boolean {
            // Returns false early for a missing context or a null or empty package name, so no
            // intent is built from bad input.
            if (context == null || packageName == null || packageName.isEmpty()) {
                return false
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                // 检查是否有应用可以处理该意图
                if (intent.resolveActivity(context.packageManager) == null) {
                    return false
                }
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                val isGooglePlayServicesAvailable = googleApiAvailability.isGooglePlayServicesAvailable(context)
                // 0 is ConnectionResult.SUCCESS. Any other status, such as missing or outdated
                // services, yields false.
                return isGooglePlayServicesAvailable == 0
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }


        /**
         * 是否可用Google服务框架
         */
        fun isGooglePlayServicesAvailable(context: Context): Boolean {
            // Unlike canUpdateByGooglePlay, this method has no try/catch, so any exception from
            // the availability check reaches the caller.
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val isGooglePlayServicesAvailable =
                googleApiAvailability.isGooglePlayServicesAvailable(context)
            return isGooglePlayServicesAvailable == 0
        }

    }
}
