// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (the library is not
// served by a registry): the time picker, in a Dialog (isDialog) or over the activity at its
// bottom. Its content is the caller's layout (setLayoutRes, with wheels by the ids year, month,
// day, hour, min, second) or a plain one with a cancel and a submit button; returnData hands the
// wheels' time to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final FrameLayout rootView;
    private final FrameLayout contentContainer;
    private final WheelTime wheelTime;
    private Dialog dialog;
    private boolean showing;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        rootView = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        contentContainer.setBackgroundColor(options.bgColor);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        rootView.setOnClickListener(v -> {
            if (options.outSideCancelable) dismiss();
        });
        View content;
        WheelView[] wheels;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            wheels = WheelTime.find(content);
        } else {
            wheels = new WheelView[6];
            content = defaultContent(context, wheels);
        }
        contentContainer.addView(content);
        for (int i = 0; i < 6; i++) {
            WheelView wheel = wheels[i];
            if (wheel == null) continue;
            wheel.setCyclic(options.cyclic);
            wheel.setItemsVisibleCount(options.itemVisibleCount);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setTextSize(options.contentTextSize);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setDividerColor(options.dividerVisible ? options.dividerColor : 0);
            wheel.setAlphaGradient(options.alphaGradient);
            wheel.isCenterLabel(options.centerLabel);
            if (options.labels != null && i < options.labels.length) wheel.setLabel(options.labels[i]);
        }
        wheelTime = new WheelTime(wheels, options.type);
        wheelTime.setLunar(options.lunarCalendar);
        wheelTime.setMinuteInterval(options.minuteInterval);
        wheelTime.setRangDate(options.startDate, options.endDate);
        setDate(options.date);
        wheelTime.setOnChange(() -> {
            if (options.timeSelectChangeListener != null) {
                options.timeSelectChangeListener.onTimeSelectChanged(wheelTime.getDate());
            }
        });
        if (options.customListener != null) options.customListener.customLayout(content, wheelTime);
        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCancelable(options.cancelable);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            dialog.setOnDismissListener(d -> showing = false);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
        } else {
            rootView.setBackgroundColor(0x60000000);
        }
    }

    private View defaultContent(Context context, WheelView[] wheels) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = barText(context, options.cancelText, options.cancelColor, pad);
        TextView title = barText(context, options.titleText, options.titleColor, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, options.submitText, options.submitColor, pad);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(submit);
        column.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            wheels[i] = new WheelView(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1f));
        }
        column.addView(row);
        return column;
    }

    private static TextView barText(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setDate(Calendar date) {
        wheelTime.setPicker(date != null ? date : Calendar.getInstance());
    }

    /** Hands the wheels' time to the OnTimeSelectListener. */
    public void returnData() {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(wheelTime.getDate(), rootView);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /**
     * In dialog mode this gives whether the Dialog is showing, while the library's isShowing gives
     * false whenever the picker is a dialog, so a caller that tests it there sees a different
     * answer with this stub.
     */
    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : showing;
    }

    /**
     * The picker appears at once: this stub plays no enter animation, unlike the library, which
     * slides the content in from the bottom.
     */
    public void show() {
        if (isShowing()) return;
        if (dialog != null) {
            dialog.show();
            showing = true;
            return;
        }
        Activity activity = activity(options.context);
        if (activity == null) return;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(rootView, new FrameLayout.LayoutParams(-1, -1));
        showing = true;
    }

    /**
     * The overlay is taken off the decor view at once, with no exit animation as in the library,
     * so it is already detached and showing is false as soon as this returns.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
