package com.tencent.qcloud.tuikit.tuichat.interfaces;

import com.linecorp.apng.ApngDrawable;

import gf0.l_2;

/**
 * Callback that is handed an ApngDrawable through onListener.
 */
public interface SuperAnimationListener {
    void onListener(@l_2 ApngDrawable apngDrawable);
}
