/*
 * Callback that is handed a non-null ApngDrawable.
 */
package com.tencent.qcloud.tuikit.tuichat.interfaces;

import com.linecorp.apng.ApngDrawable;

import androidx.annotation.NonNull;

public interface SuperAnimationListener {
    void onListener(@NonNull ApngDrawable apngDrawable);
}
