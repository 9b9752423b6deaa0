/*
 * Switches the local camera on and off through the conference controller's media controller and
 * binds local video to a TextureView through the RTC engine. setCameraStateListener must run
 * first, because it sets both the listener and the lateinit preview view that setupCamera uses.
 * Open, close and setup catch their own exceptions and report them through onCameraError. The
 * open/closed answer comes from the cached meeting setting, not from these calls.
 */
package com.dalralia.util

import android.Manifest
import android.view.TextureView
import com.android.steadywork.app.util.CacheUtil
import com.hjq.permissions.XXPermissions
import com.dalralia.manager.ConferenceController
import io.agora.rtc2.video.VideoCanvas
import me.hgj.jetpackmvvm.base.appContext

/**
 * 相机管理器
 * 负责管理相机的开关和预览
 */
class CameraManager() {
    /**
     * Using setupCamera before setCameraStateListener throws UninitializedPropertyAccessException,
     * which setupCamera catches and reports as onCameraError.
     */
    private lateinit var cameraPreview: TextureView
    
    // 相机状态监听接口
    interface CameraStateListener {
        fun onCameraOpened()
        fun onCameraClosed()
        fun onCameraError(message: String)
    }
    
    private var cameraStateListener: CameraStateListener? = null
    
    /**
     * 设置相机状态监听器
     */
    fun setCameraStateListener(listener: CameraStateListener, cameraPreview: TextureView) {
        this.cameraStateListener = listener
        this.cameraPreview = cameraPreview
    }


    /**
     * 检查权限并打开相机
     */
    fun checkPermissionAndOpenCamera() : Boolean {
        return try {
            // Without CAMERA permission it returns false, with no callback and no permission
            // request.
            if (XXPermissions.isGranted(appContext, Manifest.permission.CAMERA)) {
                // openCamera catches its own errors and reports them through onCameraError; its
                // return value is not used here.
                openCamera()
            } else {
                return false
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            cameraStateListener?.onCameraError("打开相机失败: ${e.message}")
            return false
        }
    }
    
    /**
     * 打开相机
     */
    private fun openCamera(): Boolean {
        // Local video is enabled before the preview starts, and onCameraOpened is sent only after
        // both calls return.
        return try {
            // 启用本地视频
            ConferenceController.instance.mediaController.enableLocalVideo(true)
            
            // 开始视频预览
            ConferenceController.instance.mediaController.startPreview()

            cameraStateListener?.onCameraOpened()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            cameraStateListener?.onCameraError("打开相机失败: ${e.message}")
            false
        }
    }
    
    /**
     * 关闭相机
     */
    fun closeCamera() {
        // Disables local video, then stops the preview; onCameraClosed is sent only if both calls
        // succeed.
        try {
            // 禁用本地视频
            ConferenceController.instance.mediaController.enableLocalVideo(false)
            // 停止视频预览
            ConferenceController.instance.mediaController.stopPreview()
            cameraStateListener?.onCameraClosed()
        } catch (e: Exception) {
            e.printStackTrace()
            cameraStateListener?.onCameraError("关闭相机失败: ${e.message}")
        }
    }
    
    /**
     * 设置相机预览
     */
    fun setupCamera() {
        // If the RTC engine is null, nothing happens and no error is reported.
        try {
            // 获取RTC引擎
            ConferenceController.instance.rtcEngine?.let { rtcEngine ->
                // 创建视频画布
                val canvas = VideoCanvas(cameraPreview)
                // Hidden mode scales the video to fill the view and crops the overflow instead of
                // letterboxing.
                canvas.renderMode = VideoCanvas.RENDER_MODE_HIDDEN
                // 设置本地视频预览
                rtcEngine.setupLocalVideo(canvas)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cameraStateListener?.onCameraError("初始化相机预览失败: ${e.message}")
        }
    }

    /**
     * 检查相机是否打开
     */
    fun isCameraOpen(): Boolean {
        // Reflects only the cached autoCameraOn setting, not whether openCamera or closeCamera
        // ran.
        return CacheUtil.getMeetingSet().autoCameraOn
    }
    
    /**
     * 清理资源
     */
    fun destroy() {
        // The listener stays set, so the close callback still reaches it.
        closeCamera()
    }
}
