package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.text.method.LinkMovementMethod;

/**
 * The movement method of message texts: a tap on a link goes to its ClickableSpan.
 */
public class LinkMovementClickMethod extends LinkMovementMethod {
    private static LinkMovementClickMethod instance;

    public static LinkMovementClickMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementClickMethod();
        }
        return instance;
    }
}
