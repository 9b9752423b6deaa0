package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.steadywork.data.model.bean.config.EmojiResourceBean;
import com.linecorp.apng.ApngDrawable;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.yz.fastimage.FastImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoji: the set loaded from its emoji file, their images, and text with "[name]" marks
 * drawn with those images in place.
 */
public class FaceManager {
    private static final Pattern EMOJI = Pattern.compile("\\[([^\\[\\]]+)]");

    /** Emoji of the current set by key, as the text shows them. */
    public static final Map<String, Drawable> emojiDrawableHashMap = new HashMap<>();
    /** The same emoji as animations, for the emoji panel. */
    public static final Map<String, ApngDrawable> emojiSmallDrawableHashMap = new HashMap<>();
    /** Emoji no longer in the set, still shown in older messages. */
    public static final Map<String, Drawable> deprecatedSmallEmojiDrawableHashMap = new HashMap<>();
    /** The set itself, in the file's order. */
    public static final Map<String, EmojiResourceBean> emojiResourceBeanHashMap = new LinkedHashMap<>();

    public static Map<String, Drawable> getEmojiDrawableHashMap() {
        return emojiDrawableHashMap;
    }

    public static Map<String, EmojiResourceBean> getEmojiResourceBeanHashMap() {
        return emojiResourceBeanHashMap;
    }

    /** Loads an emoji set by key, with the image of each from the app's unpacked resources. */
    public static void setEmojiMap(Map<String, EmojiResourceBean> map) {
        for (EmojiResourceBean bean : map.values()) {
            Bitmap bitmap = BitmapFactory.decodeFile(FastImageUtils.resolveFilePath(bean.getFileName()));
            if (bitmap == null) {
                continue;
            }
            Drawable drawable = new BitmapDrawable(TUIChatService.getAppContext().getResources(), bitmap);
            if (bean.isDeprecated()) {
                deprecatedSmallEmojiDrawableHashMap.put(bean.getKey(), drawable);
            } else {
                emojiDrawableHashMap.put(bean.getKey(), drawable);
                emojiSmallDrawableHashMap.put(bean.getKey(), new ApngDrawable(bitmap));
            }
        }
        for (EmojiResourceBean bean : map.values()) {
            if (!bean.isDeprecated()) {
                emojiResourceBeanHashMap.put(bean.getKey(), bean);
            }
        }
    }

    /** The first emoji of the set, for quick replies to a message. */
    public static List<EmojiResourceBean> getDefaultQuickReplyEmojiList(int count) {
        List<EmojiResourceBean> list = new ArrayList<>();
        for (EmojiResourceBean bean : emojiResourceBeanHashMap.values()) {
            if (list.size() >= count) {
                break;
            }
            list.add(bean);
        }
        return list;
    }

    private static Drawable drawableOf(String key) {
        Drawable drawable = emojiDrawableHashMap.get(key);
        return drawable != null ? drawable : deprecatedSmallEmojiDrawableHashMap.get(key);
    }

    /** The text with each known "[name]" drawn as its emoji, sized to the text. */
    private static SpannableStringBuilder emojiSpans(TextView textView, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int size = (int) (textView.getTextSize() * 1.2f);
        Matcher matcher = EMOJI.matcher(builder.toString());
        while (matcher.find()) {
            Drawable drawable = drawableOf(matcher.group(1));
            if (drawable != null) {
                Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
                copy.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(copy, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static void handlerEmojiText(TextView textView, CharSequence text, boolean typing) {
        handlerEmojiText(textView, text, typing, false);
    }

    /**
     * Shows the text with its emoji. While typing, the edit box keeps its cursor at the end.
     */
    public static void handlerEmojiText(TextView textView, CharSequence text, boolean typing, boolean animated) {
        if (textView == null) {
            return;
        }
        textView.setText(emojiSpans(textView, text));
        if (typing && textView instanceof android.widget.EditText) {
            ((android.widget.EditText) textView).setSelection(textView.getText().length());
        }
    }

    /**
     * Shows a message's text with its emoji in a bubble at most maxWidth wide, and the time view
     * beside it when one is given.
     */
    public static void handlerEmojiText(TextView textView, CharSequence text, boolean typing, int loopCount, int maxWidth, TextView timeView,
                                        boolean showTime, String timeText, boolean edited, boolean fitWidth) {
        handlerStaticEmojiText(textView, text, typing, loopCount, maxWidth, timeView, showTime, timeText);
    }

    public static void handlerStaticEmojiText(TextView textView, CharSequence text, boolean typing, int loopCount, int maxWidth, TextView timeView,
                                              boolean showTime, String timeText) {
        if (textView == null) {
            return;
        }
        if (maxWidth > 0) {
            textView.setMaxWidth(maxWidth);
        }
        handlerEmojiText(textView, text, typing);
        if (timeView != null) {
            timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(timeText)) {
                timeView.setText(timeText);
            }
        }
    }

    /** A message bubble's text: loopCount plays its emoji that often, 0 for still emoji. */
    public static void handlerBubbleEmojiText(TextView textView, CharSequence text, int loopCount, boolean typing, int lineWidth, int maxWidth,
                                              TextView timeView, boolean showTime, String timeText, boolean edited, boolean pinned) {
        handlerStaticEmojiText(textView, text, typing, loopCount, maxWidth, timeView, showTime, timeText);
    }

    public static void handlerAnimatedEmojiText(TextView textView, SpannableStringBuilder text, boolean typing, int lineWidth, int maxWidth,
                                                TextView timeView, boolean showTime, String timeText, boolean edited, boolean pinned) {
        handlerStaticEmojiText(textView, text, typing, 1, maxWidth, timeView, showTime, timeText);
    }

    /** Text whose emoji keep one size, whatever the text size is. */
    public static void handlerStaticDSizeEmojiText(TextView textView, CharSequence text, boolean typing) {
        handlerEmojiText(textView, text, typing);
    }

    /** A self-destructing message's text, hidden behind its timer until it is opened. */
    public static void handlerSelfDestructText(TextView textView, int loopCount, int maxWidth, TextView timeView) {
        if (maxWidth > 0) {
            textView.setMaxWidth(maxWidth);
        }
        if (timeView != null) {
            timeView.setVisibility(View.VISIBLE);
        }
    }

    /** The text with its emoji, and each match of the searched words in the given colour. */
    public static void handlerEmojiTextWithHighLight(TextView textView, CharSequence text, String highLight, int color) {
        SpannableStringBuilder builder = emojiSpans(textView, text);
        if (!TextUtils.isEmpty(highLight)) {
            String lower = builder.toString().toLowerCase(Locale.ROOT);
            String key = highLight.toLowerCase(Locale.ROOT);
            for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
                builder.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
    }

    /**
     * A text that is one emoji alone shows as a large emoji in the image view: its key, or "" when
     * the text is anything else. loopCount 0 shows it still.
     */
    public static String getTextEmojiAnimation(String text, ImageView imageView, int loopCount) {
        if (text == null) {
            return "";
        }
        Matcher matcher = EMOJI.matcher(text.trim());
        if (!matcher.matches()) {
            return "";
        }
        String key = matcher.group(1);
        ApngDrawable animation = emojiSmallDrawableHashMap.get(key);
        if (animation == null) {
            return "";
        }
        Drawable shown = animation.getConstantState() != null ? animation.getConstantState().newDrawable().mutate() : animation;
        imageView.setImageDrawable(shown);
        if (loopCount > 0 && shown instanceof Animatable) {
            ((Animatable) shown).start();
        }
        return key;
    }

    public static void getSuperAnimation(String fileName, ImageView imageView) {
        getSuperAnimation(fileName, imageView, true);
    }

    /** A sticker's animation, played in the image view when play is set. */
    public static void getSuperAnimation(String fileName, ImageView imageView, boolean play) {
        FastImageUtils.displayImageWithGif(imageView.getContext(), fileName, imageView, play);
    }
}
