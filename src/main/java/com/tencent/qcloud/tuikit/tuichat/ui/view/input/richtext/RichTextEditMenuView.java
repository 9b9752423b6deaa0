/*
 * A formatting toolbar bound to one TIMMentionEditText: its buttons toggle bold, italic, underline
 * and strikethrough, and its emoji and keyboard buttons report to an OnRichTextMenuClickListener.
 * activeSpanMap holds the styles in force at the cursor; the selection listener rebuilds it from
 * the spans before the cursor, toggleStyle edits it or applies spans to a selection, and the text
 * watcher copies its spans onto newly typed text and turns bracketed emoji keys into images.
 * updateSpanUI mirrors the map in the button icons. bindEditText must run before a style button is
 * pressed, since toggleStyle reads the bound field.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.richtext;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.TIMMentionEditText;
import com.yz.fastimage.FastImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextEditMenuView extends FrameLayout {

    private FastImageView iv_menu_emoji;
    private FastImageView iv_menu_bold;
    private FastImageView iv_menu_underline;
    private FastImageView iv_menu_keyboard;
    private FastImageView iv_menu_delete;
    private FastImageView iv_menu_italic;
    /**
     * At most one entry per style; the keys decide which icons show as selected, and the values
     * are templates cloned onto each new insertion.
     */
    private final Map<ActiveSpanStyle, Object> activeSpanMap = new HashMap<>();
    public enum ActiveSpanStyle {
        BOLD, ITALIC, UNDERLINE, STRIKE;

        /**
         * Returns a fresh span on each call, so one span object is never attached twice.
         */
        public Object toSpan() {
            switch (this) {
                case BOLD:
                    return new StyleSpan(Typeface.BOLD);
                case ITALIC:
                    return new StyleSpan(Typeface.ITALIC);
                case UNDERLINE:
                    return new UnderlineSpan();
                case STRIKE:
                    return new StrikethroughSpan();
                default:
                    throw new IllegalStateException("Unknown ActiveSpanStyle: " + this);
            }
        }
    }

    private TIMMentionEditText editText;

    public RichTextEditMenuView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RichTextEditMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RichTextEditMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.rich_text_edit_menu_layout, this);
        iv_menu_emoji = findViewById(R.id.iv_menu_emoji);
        iv_menu_bold = findViewById(R.id.iv_menu_bold);
        iv_menu_underline = findViewById(R.id.iv_menu_underline);
        iv_menu_keyboard = findViewById(R.id.iv_menu_keyboard);
        iv_menu_delete = findViewById(R.id.iv_menu_delete);
        iv_menu_italic = findViewById(R.id.iv_menu_italic);
        iv_menu_bold.setOnClickListener(v -> {
            toggleStyle(ActiveSpanStyle.BOLD);
        });
        iv_menu_italic.setOnClickListener(v -> {
            toggleStyle(ActiveSpanStyle.ITALIC);
        });
        iv_menu_underline.setOnClickListener(v -> {
            toggleStyle(ActiveSpanStyle.UNDERLINE);
        });
        iv_menu_delete.setOnClickListener(v -> {
            toggleStyle(ActiveSpanStyle.STRIKE);
        });
        // Flips the emoji state, swaps the icon to match and reports the new state; the keyboard
        // icon's rotation is reset here.
        iv_menu_emoji.setOnClickListener(v -> {
            iv_menu_keyboard.setRotation(0);
            if (isIvMenuEmojiSelected) {
                iv_menu_emoji.setImageName("rich_text_menu_emoji.png");
            } else {
                iv_menu_emoji.setImageName("rich_text_menu_emoji_sel.png");
            }
            isIvMenuEmojiSelected = !isIvMenuEmojiSelected;
            if (menuClickListener != null) {
                menuClickListener.onEmojiMenuClick(isIvMenuEmojiSelected);
            }
        });
        // Always leaves the emoji state off, whatever it was before, and passes the keyboard view
        // so the listener can act on it.
        iv_menu_keyboard.setOnClickListener(v -> {
            isIvMenuEmojiSelected = false;
            iv_menu_emoji.setImageName("rich_text_menu_emoji.png");
            if (menuClickListener != null) {
                menuClickListener.onKeyBoardMenuClick(iv_menu_keyboard);
            }
        });
    }
    /**
     * Resets the active styles, all icons and the emoji state, but leaves the text and its
     * existing spans in place.
     */
    public void exitEdit() {
        activeSpanMap.clear();
        iv_menu_emoji.setImageName("rich_text_menu_emoji.png");
        iv_menu_bold.setImageName("rich_text_menu_bold.png");
        iv_menu_italic.setImageName("rich_text_menu_italic.png");
        iv_menu_underline.setImageName("rich_text_menu_underline.png");
        iv_menu_delete.setImageName("rich_text_menu_delete.png");

        mInputContent = "";
        isIvMenuEmojiSelected = false;
        iv_menu_keyboard.setRotation(0);
    }


    public void bindEditText(TIMMentionEditText editText) {
        // Only the first call binds; any later call, even with another EditText, is ignored.
        if (null == this.editText) {
            this.editText = editText;
            installSpanAutoExtend();
            this.editText.setOnSelectionChangeListener((start, end) -> {
                // 刚输入后 100ms 内的选区变化不处理
                if (System.currentTimeMillis() - lastInputTimestamp < 100) {
                    return;
                }
                // 清空激活的span
                activeSpanMap.clear();
                // Spans covering the character just before the cursor become active.
                int endPos = editText.getSelectionStart();
                Spanned spanned = this.editText.getText();
                // Reads the character just left of the cursor: a cursor at 5 checks 4..5, and a
                // cursor at 0 checks the empty range 0..0, which leaves no active style.
                Object[] spans = spanned.getSpans(Math.max(0, endPos - 1), endPos, Object.class);
                for (Object span : spans) {
                    if (span instanceof StyleSpan) {
                        StyleSpan styleSpan = (StyleSpan) span;
                        if (styleSpan.getStyle() == Typeface.BOLD) {
                            activeSpanMap.put(ActiveSpanStyle.BOLD, span);
                        } else if (styleSpan.getStyle() == Typeface.ITALIC) {
                            activeSpanMap.put(ActiveSpanStyle.ITALIC, span);
                        }
                    } else if (span instanceof UnderlineSpan) {
                        activeSpanMap.put(ActiveSpanStyle.UNDERLINE, span);
                    } else if (span instanceof StrikethroughSpan) {
                        activeSpanMap.put(ActiveSpanStyle.STRIKE, span);
                    }
                }
                updateSpanUI();
            });
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setMenuClickListener(OnRichTextMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public interface OnRichTextMenuClickListener {
        void onEmojiMenuClick(boolean isIvMenuEmojiSelected);
        void onKeyBoardMenuClick(View view);
    }

    private OnRichTextMenuClickListener menuClickListener;

    @Override
    public void setVisibility(int visibility) {
        // Returning on an unchanged value means the text is cleared only when the view actually
        // changes to a hidden state.
        if (getVisibility() == visibility) return;
        if (visibility != View.VISIBLE && this.editText != null) {
            // 隐藏时清空输入内容
            this.editText.setText("");
        }
        super.setVisibility(visibility);
    }
    private String mInputContent;

    /**
     * These fields carry values from beforeTextChanged and onTextChanged to afterTextChanged
     * within the same edit.
     */
    private int beforeLength = 0;
    private int afterLength = 0;
    private int inputStart = 0;
    private int inputCount = 0;
    /**
     * Set on each growing edit and read by the selection listener's 100 ms check.
     */
    private long lastInputTimestamp = 0;
    private boolean isIvMenuEmojiSelected = false;

    private void installSpanAutoExtend() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mInputContent = s.toString();
                beforeLength = s.length();
                inputStart = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterLength = s.length();
                inputCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the number of characters inserted at inputStart. Inserting "ab" at 5
                // gives 2, so the range is 5..7, also when the insertion replaces other text.
                int changeCharCount = inputCount;
                // 输入法的光标起始位置
                int changeStart = inputStart;
                // 输入法的光标结束位置
                int changeEnd = inputStart + changeCharCount;
                // 输入字符
                if (afterLength > beforeLength) {
                    lastInputTimestamp = System.currentTimeMillis();
                    int endPos = changeEnd;
                    String changeContent = s.subSequence(changeStart, changeEnd).toString();
                    // 检测是否经过emoji处理
                    boolean emojiHandle = false;
                    // Matches a bracketed run of non-whitespace characters; the lazy quantifier
                    // stops at the first ']', so "[a][b]" yields two keys.
                    Pattern emojiPattern = Pattern.compile("\\[(\\S+?)]");
                    Matcher emojiMatcher = emojiPattern.matcher(changeContent);
                    if (emojiMatcher.find()) {
                        emojiHandle = true;
                    }
                    // If any emoji key appears in the insertion, none of it gets the active
                    // styles, including any plain text around the key.
                    if (!emojiHandle) {
                        for (Object span : activeSpanMap.values()) {
                            // Each span object can mark only one range, so each active style is
                            // cloned before it is attached; EXCLUSIVE_EXCLUSIVE keeps the span
                            // from growing, because later typing is styled by this same step.
                            s.setSpan(cloneSpan(span), inputStart, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    Pattern pattern = Pattern.compile("\\[(\\S+?)]");
                    Matcher matcher = pattern.matcher(changeContent);

                    // 设定表情大小
                    Paint.FontMetricsInt fontMetricsInt = editText.getPaint().getFontMetricsInt();
                    // Emoji images are 90% of the line's ascent-to-descent height: an ascent of
                    // -40 and a descent of 10 give (10 + 40) * 0.9 = 45 px square.
                    int textHeight = (int) ((fontMetricsInt.descent - fontMetricsInt.ascent) * 0.9);
                    while (matcher.find()) {
                        String key = matcher.group(1);
                        // Matcher offsets are relative to the inserted substring, so adding
                        // inputStart maps them back into the full text.
                        if (s.charAt(inputStart + matcher.start()) == '['
                                &&
                                s.charAt(inputStart + matcher.end() - 1) == ']') {
                            // A key with no entry in the map stays as plain bracketed text.
                            Drawable drawable = FaceManager.emojiDrawableHashMap.containsKey(key)
                                    ? FaceManager.emojiDrawableHashMap.get(key) : null;
                            if (drawable != null) {
                                drawable.setBounds(0, 0, textHeight, textHeight);
                                s.setSpan(new ImageSpan(drawable),
                                        inputStart + matcher.start(), inputStart + matcher.end(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * With no selection, only the state for the next typed characters changes; with a selection,
     * the spans in the text change as well.
     */
    private void toggleStyle(ActiveSpanStyle style) {
        Object span = style.toSpan();
        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();
        // 1、无选区的点击，只改变激活态
        if (selStart >= selEnd) {
            if (activeSpanMap.containsKey(style)) {
                // 已激活，直接移除标记
                removeActiveSpan(style);
            } else {
                // 没有标记，就去标记起来
                addActiveSpan(style);
            }
            return;
        }
        // 2、有选区的点击，需要转换状态和放入点击记录
        Editable editable = editText.getText();
        // 查找当前范围是否已经有了该 Span
        Object[] foundSpans = editable.getSpans(selStart, selEnd, span.getClass());
        // getSpans by StyleSpan.class returns both bold and italic spans, so StyleSpans are
        // compared by style: a selection holding only italic, with bold pressed, gives needRemove
        // false.
        boolean needRemove = span instanceof StyleSpan ?
                Arrays.stream(foundSpans).anyMatch(s -> s instanceof StyleSpan && ((StyleSpan) s).getStyle() == ((StyleSpan) span).getStyle()) :
                foundSpans.length > 0;

        // 有已选区的点击更新
        if (needRemove) {
            // 点击选中状态，清除
            for (Object s : foundSpans) {
                if (s instanceof StyleSpan) {
                    if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == ((StyleSpan) s).getStyle()) {
                        editable.removeSpan(s);
                    }
                } else {
                    editable.removeSpan(s);
                }
            }
            // 点击移除激活态
            removeActiveSpan(style);
        } else {
            // 应用新样式
            editable.setSpan(span, selStart, selEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 添加
            removeActiveSpan(style);
            // Removing first replaces any existing entry; addActiveSpan then refreshes the icons.
            addActiveSpan(style);
        }
    }

    /**
     * Each change to the map refreshes the icons right away, so they never lag behind the state.
     */
    private void removeActiveSpan(ActiveSpanStyle style) {
        activeSpanMap.remove(style);
        updateSpanUI();
    }

    private void addActiveSpan(ActiveSpanStyle style) {
        activeSpanMap.put(style, style.toSpan());
        updateSpanUI();
    }


    /**
     * Every icon is reset first and then only the active ones are marked, so a style no longer in
     * the map is shown as off.
     */
    private void updateSpanUI() {
        iv_menu_bold.setImageName("rich_text_menu_bold.png");
        iv_menu_italic.setImageName("rich_text_menu_italic.png");
        iv_menu_underline.setImageName("rich_text_menu_underline.png");
        iv_menu_delete.setImageName("rich_text_menu_delete.png");
        for (ActiveSpanStyle style : activeSpanMap.keySet()) {
            switch (style) {
                case BOLD:
                    iv_menu_bold.setImageName("rich_text_menu_bold_sel.png");
                    break;
                case ITALIC:
                    iv_menu_italic.setImageName("rich_text_menu_italic_sel.png");
                    break;
                case UNDERLINE:
                    iv_menu_underline.setImageName("rich_text_menu_underline_sel.png");
                    break;
                case STRIKE:
                    iv_menu_delete.setImageName("rich_text_menu_delete_sel.png");
                    break;
            }
        }
    }

    /**
     * The map holds only StyleSpan, UnderlineSpan or StrikethroughSpan values, so the watcher
     * always gets a new instance; any other type would be returned as is.
     */
    private Object cloneSpan(Object span) {
        if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        } else if (span instanceof UnderlineSpan) {
            return new UnderlineSpan();
        } else if (span instanceof StrikethroughSpan) {
            return new StrikethroughSpan();
        }
        return span;
    }
}
