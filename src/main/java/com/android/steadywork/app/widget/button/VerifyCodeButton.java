/*
 * A button that, once started, counts down in one-second ticks, showing the remaining seconds in
 * disabled styling. It restores its idle text, colour and background when the timer finishes or
 * cancel() is called. The backgrounds, idle text, colour and countdown length come from the
 * VerifyCodeButton styleable attributes. isCountDowning is set by each tick and cleared on finish
 * or cancel. While it is set, setEnable does nothing, and setCountdownTextColor stores the colour
 * without showing it.
 */
package com.android.steadywork.app.widget.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.android.steadywork.R;

public class VerifyCodeButton extends AppCompatButton {
    /**背景*/
    private int mBackground;
    /**点击后的背景*/
    private int mClickedBackground;
    /**计时后的提示文字*/
    private String mCountdownText;
    /**计时文字颜色*/
    private int mCountdownTextColor = 0;
    /*** 正在倒数计时 */
    private boolean isCountDowning;
    /*** 总共读秒时间（秒）*/
    private int mCountdownTime = 60;
    private final Context mContext;
    /**
     * Created once in init from the countdown length read at construction; no setter rebuilds it
     * later.
     */
    private TimeCount mTimeCount;


    public VerifyCodeButton(Context context) {
        this(context, null);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(attrs);
        // initAttrs must run first because init applies the background, colour and duration it
        // reads.
        init();
    }

    private void init() {
        setBackgroundResource(mBackground);
        setTextColor(mCountdownTextColor);
        // With the default of 60 seconds this is 60000 ms, ticking every 1000 ms.
        mTimeCount = new TimeCount(mCountdownTime * 1000L,1000L);//构造CountDownTimer对象
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs,R.styleable.VerifyCodeButton);
        // Attributes are read by raw indices 0 to 4, which must match the declaration order of the
        // VerifyCodeButton styleable.
        mBackground = ta.getResourceId(0,mBackground);
        mClickedBackground = ta.getResourceId(1,mClickedBackground);
        mCountdownTime = ta.getInt(4,mCountdownTime);
        // May be null when the attribute is absent, which is why every setText call below
        // substitutes an empty string.
        mCountdownText = ta.getString(2);
        mCountdownTextColor = ta.getColor(3,getResources().getColor(R.color.theme_color));
        ta.recycle();
    }
    /**
     * CountDownTimer.cancel does not call onFinish, so the idle state is restored here by hand.
     */
    public void cancel() {
        isCountDowning = false;
        mTimeCount.cancel();
        setClickable(true);
        setTextColor(mCountdownTextColor);
        setText(mCountdownText == null ? "" : mCountdownText);
        setBackgroundResource(mBackground);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimeCount != null) {
            // Stops the ticks once the view is detached, so they no longer update it, and
            // restores the idle look.
            cancel();
        }
    }

    /**
     * 字体颜色
     */
    public void setCountdownTextColor(int color) {
        mCountdownTextColor = color;
        // During a countdown the colour is only stored, and onFinish or cancel applies it later.
        if (!isCountDowning) {
            setTextColor(color);
        }
    }

    /**
     * 设置按钮是否可点击
     */
    public void setEnable(boolean canClick) {
        // Ignored while counting down so it cannot overwrite the tick styling or make the button
        // clickable mid-count.
        if (isCountDowning) {
            return;
        }
        if (canClick) {
            setClickable(true);
            setTextColor(mCountdownTextColor);
            setBackgroundResource(mBackground);
        } else {
            setClickable(false);
            setTextColor(getResources().getColor(R.color.button_code_disable_text_color));
            setBackgroundResource(mClickedBackground);
        }
        setText(mCountdownText == null ? "" : mCountdownText);
    }

    public void start() {
        // Nothing here blocks clicks before the first tick; that tick is what makes the button
        // unclickable.
        mTimeCount.start();
    }

    /**
     * 计时器
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            isCountDowning = true;
            setClickable(false);
            setTextColor(getResources().getColor(R.color.button_code_disable_text_color));
            // Integer division truncates the seconds: 59987 ms left shows as 59.
            setText(String.format(getContext().getString(R.string.resend_after_x_second), millisUntilFinished / 1000));
            setBackgroundResource(mClickedBackground);
        }

        @Override
        public void onFinish() {
            // Mirrors cancel so a finished countdown and a cancelled one leave the same idle
            // state.
            isCountDowning = false;
            setClickable(true);
            setTextColor(mCountdownTextColor);
            setText(mCountdownText != null ? mCountdownText : "");
            setBackgroundResource(mBackground);
        }
    }
}
