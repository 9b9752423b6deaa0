package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

/**
 * A quote of an image message, shown by its text line.
 */
public class ImageReplyQuoteBean extends TextReplyQuoteBean {
}
