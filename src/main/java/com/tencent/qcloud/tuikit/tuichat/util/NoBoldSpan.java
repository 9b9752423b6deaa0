package com.tencent.qcloud.tuikit.tuichat.util;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Draws its text at normal weight inside a bold text.
 */
public class NoBoldSpan extends CharacterStyle {
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(false);
        tp.setTypeface(android.graphics.Typeface.create(tp.getTypeface(), android.graphics.Typeface.NORMAL));
    }
}
