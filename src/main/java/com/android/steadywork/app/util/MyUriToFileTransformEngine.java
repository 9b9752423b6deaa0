package com.android.steadywork.app.util;

import android.content.Context;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import annotation.Nullable2;

 /**
  * Gives the picker a sandbox copy of each selected file, keyed by the source path so the result
  * maps back to its entry. Without a callback, nothing is copied.
  */
 final class MyUriToFileTransformEngine implements UriToFileTransformEngine {

    public MyUriToFileTransformEngine() {}

    @Override
    public void onUriToFileAsyncTransform(@Nullable2 Context context, @Nullable2 String srcPath, @Nullable2 String mineType, @Nullable2 OnKeyValueResultCallbackListener call) {
        // 将文件拷贝到应用内部沙盒中
        if (call != null)
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
    }


}
