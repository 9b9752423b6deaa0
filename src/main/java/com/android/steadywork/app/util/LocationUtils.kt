/*
 * Asks for fine and coarse location permission through XXPermissions with PermissionInterceptor,
 * then reports one last-known Location or null to the caller's lambda. No fresh position fix is
 * requested. On grant it scans the cached location of every enabled provider and keeps the most
 * accurate one. If none exists, it falls back to the provider that getBestProvider picks with
 * low-power coarse Criteria. All work happens inside the permission callbacks, so the lambda runs
 * later, after the request returns.
 */
package com.android.steadywork.app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.text.TextUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import permission.PermissionInterceptor
import app.support.AppLog

/**
 *  Description:获取当前位置工具
 */
object LocationUtils {

    /**
     * The lambda receives null on a permanent denial, on a partial grant, or when no provider has
     * a cached location.
     */
    fun getLoacation(activity: Activity, onLocation: (location: Location?) -> Unit) {
        XXPermissions.with(activity).permission(Permission.ACCESS_FINE_LOCATION).permission(Permission.ACCESS_COARSE_LOCATION)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // Only a "do not ask again" denial completes the request with null; an
                    // ordinary denial leaves onLocation uncalled.
                    if (doNotAskAgain) {
                        onLocation.invoke(null)
                    }
                }

                // Lint's permission check is suppressed because these calls run only inside the
                // grant callback.
                @SuppressLint("MissingPermission")
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // allGranted is false when only part of the set was granted, for example
                    // coarse without fine, and that case goes to the null branch.
                    if (allGranted) {
                        //在Activity中获取Location实例
                        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager;
                        //选择Location Provider
                        val providers: List<String> = locationManager.getProviders(true);
                        var mlocation: Location? = null;
                        for (provider in providers) {
                            val mLocation: Location? = locationManager.getLastKnownLocation(provider);
                            if (mLocation != null) {
                                // Location.accuracy is a radius in meters, so the smaller value
                                // wins: with gps at 12 and network at 40, gps is kept.
                                if (mlocation == null || mLocation.accuracy < mlocation.accuracy) {
                                    mlocation = mLocation;
                                }
                            }
                        }
                        if (mlocation == null) {
                            //定义Criteria对象
                            val criteria = Criteria();

                            //设置精度
                            criteria.accuracy = Criteria.ACCURACY_COARSE;

                            //设置是否允许运营商收费
                            criteria.isCostAllowed = true;

                            //设置是否需要方位信息
                            criteria.isBearingRequired = false;

                            //设置是否需要海拔信息
                            criteria.isAltitudeRequired = false;

                            //设置对电源的需求
                            criteria.powerRequirement = Criteria.POWER_LOW
                            // Passing true limits the choice to enabled providers; the result may
                            // be null, which TextUtils.isEmpty treats as empty.
                            val provider = locationManager.getBestProvider(criteria, true)
                            mlocation = if (!TextUtils.isEmpty(provider)) {
                                locationManager.getLastKnownLocation(provider!!)
                            } else {
                                null
                            }
                        }

                        if (mlocation != null) {
                            // The lambda is called before the coordinates are logged.
                            onLocation.invoke(mlocation)
                            AppLog.i("LocationUtils", "有位置权限-纬度:" + mlocation.latitude + " 经度:" + mlocation.longitude)
                        } else {
                            onLocation.invoke(null)
                            AppLog.e("LocationUtils", "定位失败")
                        }
                    } else {
                        onLocation.invoke(null)
                    }
                }

            })

    }
}
