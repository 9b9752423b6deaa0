/*
 * Drives the local camera preview through the shared GroupVoiceCallManger RTC engine and reports
 * each outcome to one listener. setCameraStateListener must be called first, because it supplies
 * the TextureView that setupCamera binds as the local video canvas. checkPermissionAndOpenCamera
 * unmutes the local video stream and starts the preview, but only when camera permission is
 * already granted. closeCamera reverses those two steps, and destroy closes the camera and then
 * drops the listener. isCameraOpen reads the saved meeting setting, not the live preview state.
 */
package com.android.steadywork.app.manger

import android.view.TextureView

import com.android.steadywork.app.util.CacheUtil
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import io.agora.rtc2.Constants
import io.agora.rtc2.video.VideoCanvas

import me.hgj.jetpackmvvm.base.appContext

class CameraPreviewManager {

     private lateinit var cameraPreview: TextureView
     private var cameraStateListener: CameraStateListener? = null




    /**
     * 检查权限并打开相机
     */
    fun checkPermissionAndOpenCamera() : Boolean {
        return try {
            // Permission is only checked here, never requested; when it is missing the method
            // returns false without telling the listener.
            if (XXPermissions.isGranted(appContext, Permission.CAMERA) ){
                openCamera()
            }else{
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cameraStateListener?.onCameraError("打开相机失败: ${e.message}")
            false
        }
    }

    /**
     * 初始化相机预览
     */
     fun setupCamera() {
        try {
            GroupVoiceCallManger.getInstance().initRtcEngine()
            // If the engine is still null after initRtcEngine, no canvas is bound and no error is
            // reported.
            GroupVoiceCallManger.getInstance().mRtcEngine?.let { mRtcEngine ->
                mRtcEngine.setupLocalVideo(
                    VideoCanvas(cameraPreview).apply {
                        // Hidden mode fills the whole view and crops the frame so its aspect ratio
                        // is kept.
                        renderMode = Constants.RENDER_MODE_HIDDEN
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cameraStateListener?.onCameraError("初始化相机预览失败: ${e.message}")
        }
    }

    /**
     * 打开相机
     */
    private fun openCamera(): Boolean {
        // Returns true only when both the unmute and the preview start finish without throwing.
        return try {
            // 启用视频
            GroupVoiceCallManger.getInstance().muteLocalVideoStream(false)
            // 启动预览
            GroupVoiceCallManger.getInstance().startPreview()
            cameraStateListener?.onCameraOpened()
            true;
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
        try {
            // 禁用视频
            GroupVoiceCallManger.getInstance().muteLocalVideoStream(true)
            // 停止预览
            GroupVoiceCallManger.getInstance().stopPreview()
            cameraStateListener?.onCameraClosed()
        } catch (e: Exception) {
            e.printStackTrace()
            cameraStateListener?.onCameraError("关闭相机失败: ${e.message}")
        }
    }

    fun destroy() {
        // The camera is closed before the listener is cleared, so onCameraClosed still reaches it.
        closeCamera()
        cameraStateListener = null
    }

    fun isCameraOpen(): Boolean {
        // This reflects the autoCameraOn meeting setting, so it can say true while no preview is
        // running.
        return CacheUtil.getMeetingSet().autoCameraOn
    }


    fun setCameraStateListener(listener: CameraStateListener , cameraPreview: TextureView ) {
        this.cameraStateListener = listener
        this.cameraPreview = cameraPreview
    }

    interface CameraStateListener {
        fun onCameraOpened()
        fun onCameraClosed()
        fun onCameraError(message: String)
    }
}
