package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars that rate a customer service chat: they show a score, and a tap on a star sets the
 * score to that star's number while the view takes input.
 */
public class ServiceScoreStarView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int ON_COLOR = Color.parseColor("#FFB400");
    private static final int OFF_COLOR = Color.parseColor("#D8D8D8");

    /** Told the new score when the user taps a star. */
    public interface OnScoreChangeListener {
        void onScoreChange(double newScore);
    }

    private final TextView[] stars = new TextView[STAR_COUNT];
    private double score;
    private boolean interactive = true;
    private OnScoreChangeListener listener;

    public ServiceScoreStarView(Context context) {
        this(context, null);
    }

    public ServiceScoreStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            final int value = i + 1;
            star.setOnClickListener(v -> {
                if (interactive) {
                    setScore(value);
                    if (listener != null) {
                        listener.onScoreChange(value);
                    }
                }
            });
            stars[i] = star;
            addView(star);
        }
        setScore(0);
    }

    /** Lights the stars up to the score, rounded to the nearest whole star. */
    public void setScore(double score) {
        this.score = score;
        long lit = Math.round(score);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setTextColor(i < lit ? ON_COLOR : OFF_COLOR);
        }
    }

    public double getScore() {
        return score;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setOnScoreChangeListener(OnScoreChangeListener listener) {
        this.listener = listener;
    }

    /** Back to no score, no listener and taking input, for a view bound to another message. */
    public void resetForRecycle() {
        listener = null;
        interactive = true;
        setScore(0);
    }
}
