/*
 * Copies a picked file into the app's private sandbox for the picture-selector library and returns
 * the result through that library's callback.
 */
package com.android.steadywork.app.util;

import android.content.Context;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import androidx.annotation.Nullable;

 final class MyUriToFileTransformEngine implements UriToFileTransformEngine {

    public MyUriToFileTransformEngine() {}

    /**
     * Without a callback nothing is copied. Otherwise the callback gets the source path as the key
     * and the sandbox copy's result as the value.
     */
    @Override
    public void onUriToFileAsyncTransform(@Nullable Context context, @Nullable String srcPath, @Nullable String mineType, @Nullable OnKeyValueResultCallbackListener call) {
        // 将文件拷贝到应用内部沙盒中
        if (call != null)
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
    }


}
