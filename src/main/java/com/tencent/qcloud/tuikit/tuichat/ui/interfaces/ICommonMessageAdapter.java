package com.tencent.qcloud.tuikit.tuichat.ui.interfaces;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

/**
 * The chat list's adapter as its message holders see it.
 */
public interface ICommonMessageAdapter {
    /** The message shown at the given list position. */
    TUIMessageBean getVisibleItem(int position);
}
