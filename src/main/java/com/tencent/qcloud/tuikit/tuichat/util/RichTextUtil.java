/*
 * Joins a message's elements into one styled string. Rich-text runs get spans from their attrs
 * map, plain text and at-text elements are appended unstyled, and any other element is left out.
 * Each span covers exactly the text its run appended.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.RichTextElement;
import com.im.imsdk.message.TextAtElement;
import com.im.imsdk.message.TextElement;

import java.util.List;
import java.util.Map;

/**
 * Shows a rich text message: its runs one after another, each with the styles of the rich-text
 * editor (bold, italic, underline, strike) that its attrs turn on.
 */
public class RichTextUtil {

    /** The runs' text in order, styled; text and @ elements among them are shown as plain text. */
    public static SpannableStringBuilder buildSpannableFromList(List<MessageBaseElement> elementList) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null list gives an empty builder rather than null.
        if (elementList == null) {
            return builder;
        }
        for (MessageBaseElement element : elementList) {
            if (element instanceof RichTextElement) {
                RichTextElement run = (RichTextElement) element;
                // Skipping empty runs keeps zero-length spans out of the builder.
                if (TextUtils.isEmpty(run.getText())) {
                    continue;
                }
                // start is taken before the append, so the spans set below run from start to the
                // new end, which is this run's text alone.
                int start = builder.length();
                builder.append(run.getText());
                Map<String, Boolean> attrs = run.getAttrs();
                // Bold together with italic becomes one BOLD_ITALIC span, not two StyleSpans.
                // Underline and strike are checked on their own and can be added on top of either.
                if (isOn(attrs, "bold") && isOn(attrs, "italic")) {
                    setSpan(builder, new StyleSpan(Typeface.BOLD_ITALIC), start);
                } else if (isOn(attrs, "bold")) {
                    setSpan(builder, new StyleSpan(Typeface.BOLD), start);
                } else if (isOn(attrs, "italic")) {
                    setSpan(builder, new StyleSpan(Typeface.ITALIC), start);
                }
                if (isOn(attrs, "underline")) {
                    setSpan(builder, new UnderlineSpan(), start);
                }
                if (isOn(attrs, "strike")) {
                    setSpan(builder, new StrikethroughSpan(), start);
                }
            } else if (element instanceof TextElement) {
                String text = ((TextElement) element).getTextContent();
                // A null text adds nothing, so the next run's start still lines up with the
                // builder's end.
                builder.append(text == null ? "" : text);
            } else if (element instanceof TextAtElement) {
                String text = ((TextAtElement) element).getAtTextContent();
                builder.append(text == null ? "" : text);
            }
        }
        return builder;
    }

    private static boolean isOn(Map<String, Boolean> attrs, String style) {
        // A missing key, a null value and false all count as off.
        return attrs != null && Boolean.TRUE.equals(attrs.get(style));
    }

    private static void setSpan(SpannableStringBuilder builder, Object span, int start) {
        // EXCLUSIVE_EXCLUSIVE stops the next run's text, which is appended at this span's end,
        // from taking on this run's styles.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
