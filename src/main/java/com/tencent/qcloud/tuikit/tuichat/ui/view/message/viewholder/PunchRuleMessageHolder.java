/*
 * Renders a chat message about attendance clock-in rules as a card, in one of two layouts chosen
 * on each bind. When the message has neither `content` nor `newContent`, only the title and an
 * attendance icon are shown. Otherwise each parsed key/value pair becomes a coloured "key:  value"
 * row added to `llContent`. New-format rows decode numeric keys through `getValue`, which turns
 * rule type, effective date and working-time JSON into readable text. Working days are grouped
 * into consecutive runs by `arrange` and then named by `getWorkdayName`.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.support.AppLog;
import app.theme.ThemeManager;

import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean;
import com.android.steadywork.data.model.enums.ApplicationType;
import com.android.steadywork.data.model.enums.ClockInRuleTypeEnum;
import com.im.imsdk.bean.message.ApprovalContentBean;
import com.im.imsdk.gson.GsonUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchRuleMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener;
import com.yz.fastimage.FastImageView;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class PunchRuleMessageHolder extends MessageNotificationHolder {

    public PunchRuleMessageHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        tvTitle1 = itemView.findViewById(R.id.tv_title_1);
        tvTitle2 = itemView.findViewById(R.id.tv_title_2);
        llContent = itemView.findViewById(com.android.steadywork.R.id.ll_content);
        shadowLayout1 = itemView.findViewById(R.id.shadowLayout_1);
        shadowLayout2 = itemView.findViewById(R.id.shadowLayout_2);
        cl_root_1 = itemView.findViewById(R.id.cl_root_1);
        cl_root_2 = itemView.findViewById(R.id.cl_root_2);
        applicationIcon = itemView.findViewById(R.id.application_icon);
        // Both spans are built once per holder and reused on every row. The key part of a row uses
        // one colour and the value part the other.
        keyColorSpan = new ForegroundColorSpan(itemView.getContext().getColor(R.color.color_747683));
        valueColorSpan = new ForegroundColorSpan(itemView.getContext().getColor(R.color.color_2d2d2d));

        // Both card backgrounds are styled once per holder rather than on each bind, using the
        // theme that is current when the holder is constructed.
        ShapeViewUtil.applySolid(shadowLayout1, ThemeManager.getInstance().getCurrentTheme().getBackgroundColor(), 12.0F, ThemeManager.getInstance().getCurrentTheme().getBorderColor(), 1.0F, 0.5f);
        ShapeViewUtil.applySolid(shadowLayout2, ThemeManager.getInstance().getCurrentTheme().getBackgroundColor(), 12.0F, ThemeManager.getInstance().getCurrentTheme().getBorderColor(), 1.0F, 0.5f);

    }

    private final Context mContext;
    private final TextView tvTitle1;
    private final TextView tvTitle2;
    private final LinearLayout llContent;
    private final FrameLayout shadowLayout1;
    private final FrameLayout shadowLayout2;
    private final ConstraintLayout cl_root_1;
    private final ConstraintLayout cl_root_2;
    private final FastImageView applicationIcon;
    private final ForegroundColorSpan keyColorSpan;
    private final ForegroundColorSpan valueColorSpan;

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_punch_rule;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        // Rows are cleared before the type check because holders are recycled. Without this, rows
        // from an earlier bound message would stay visible, including when a non-punch message
        // returns early.
        llContent.removeAllViews();

        if (!(msg instanceof PunchRuleMessageBean)) {
            return;
        }

        PunchRuleMessageBean punchRuleMessageBean = (PunchRuleMessageBean) msg;

        try {
            // The branch order sets precedence. With neither JSON field present the compact card
            // is used; legacy `content` wins over `newContent` when both are set. Each branch
            // hides the other root view so a recycled holder never shows both.
            if (TextUtils.isEmpty(punchRuleMessageBean.getContent()) && TextUtils.isEmpty(punchRuleMessageBean.getNewContent())) {
                cl_root_1.setVisibility(View.VISIBLE);
                cl_root_2.setVisibility(View.GONE);

                tvTitle1.setText(punchRuleMessageBean.getTitle());
                applicationIcon.setImageName(EnterpriseAppBean.getIcon(ApplicationType.Attendance.getType()));
                // The listener is replaced on every bind so that it captures the current position
                // and message.
                shadowLayout1.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(view, position, msg);
                    }
                });
            } else if (!TextUtils.isEmpty(punchRuleMessageBean.getContent())) {
                cl_root_1.setVisibility(View.GONE);
                cl_root_2.setVisibility(View.VISIBLE);

                tvTitle2.setText(punchRuleMessageBean.getTitle());
                // Legacy content is a JSON list of key/value pairs whose keys are already display
                // text. Entries with an empty value produce no row.
                List<ApprovalContentBean.ApprovalDataBean> approvalDataBeans = GsonUtil.jsonToList(punchRuleMessageBean.getContent(), ApprovalContentBean.ApprovalDataBean.class);
                if (!approvalDataBeans.isEmpty()) {
                    for (ApprovalContentBean.ApprovalDataBean dataBean : approvalDataBeans) {
                        if (!TextUtils.isEmpty(dataBean.value)) {
                            SpannableString spannableString = new SpannableString(dataBean.key + ":  " + dataBean.value);
                            // The span boundary sits after the two-space separator. For key "Type"
                            // and value "Fixed", the prefix "Type:  " has length 7, so the key
                            // span covers [0,7) and the value span covers [7,12).
                            spannableString.setSpan(keyColorSpan, 0, (dataBean.key + ":  ").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(valueColorSpan, (dataBean.key + ":  ").length(), (dataBean.key + ":  " + dataBean.value).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            TextView textView = new TextView(llContent.getContext());
                            textView.setMaxLines(2);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The 8dp top margin is converted to pixels for the current display
                            // density.
                            layoutParams.topMargin = DensityUtil.INSTANCE.dp2px(llContent.getContext(), 8);
                            textView.setLayoutParams(layoutParams);

                            textView.setText(spannableString);
                            llContent.addView(textView);
                        }
                    }
                }

                shadowLayout2.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(view, position, msg);
                    }
                });
            } else if (!TextUtils.isEmpty(punchRuleMessageBean.getNewContent())) {
                cl_root_1.setVisibility(View.GONE);
                cl_root_2.setVisibility(View.VISIBLE);

                tvTitle2.setText(punchRuleMessageBean.getTitle());

                // New content carries numeric keys instead of labels; `getValue` supplies both the
                // label and the display value for each key.
                List<NewClockRuleBean> clockRuleBeans = GsonUtil.jsonToList(punchRuleMessageBean.getNewContent(), NewClockRuleBean.class);

                if (!clockRuleBeans.isEmpty()) {
                    for (NewClockRuleBean ruleBean : clockRuleBeans) {

                        // Key 0 is skipped outright. Unknown keys map to ("", "") in `getValue`,
                        // and the empty-second check below drops those rows as well.
                        if (ruleBean.key == 0) {
                            continue;
                        }

                        Pair<String, String> mapEntry = getValue(ruleBean.key, ruleBean.value);

                        if (!TextUtils.isEmpty(mapEntry.second)) {
                            SpannableString spannableString = new SpannableString(mapEntry.first + ":  " + mapEntry.second);

                            spannableString.setSpan(keyColorSpan, 0, (mapEntry.first + ":  ").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(valueColorSpan, (mapEntry.first + ":  ").length(), (mapEntry.first + ":  " + mapEntry.second).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            TextView textView = new TextView(llContent.getContext());
                            textView.setMaxLines(2);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = DensityUtil.INSTANCE.dp2px(llContent.getContext(), 8);
                            textView.setLayoutParams(layoutParams);

                            textView.setText(spannableString);
                            llContent.addView(textView);
                        }
                    }
                }
                shadowLayout2.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(view, position, msg);
                    }
                });
            }

        } catch (Exception e) {
            // Any parse or format failure in a branch lands here. Rows added before the failure
            // stay in the card and later rows are not added.
            AppLog.e2(TAG, e.getMessage());
        }
    }

    /**
     * Maps rule keys 1 to 5 to a label resource and a display value. Key 1 is translated through
     * `getWorkRuleType`, key 2 is reformatted as a date, key 3 is decoded from working-time JSON,
     * and keys 4 and 5 pass through unchanged. Any other key yields two empty strings.
     */
    public Pair<String, String> getValue(int key, String value) {
        Pair<String, String> map;
        switch (key) {
            case 1:
                map = new Pair<>(mContext.getString(com.android.steadywork.R.string.clock_rule_type), getWorkRuleType(value));
                break;
            case 2:
                map = new Pair<>(mContext.getString(com.android.steadywork.R.string.clock_rule_effective_time), getWorkRuleEffectiveTime(value));
                break;
            case 3:
                map = new Pair<>(mContext.getString(com.android.steadywork.R.string.clock_rule_time), getWorkTime(value));
                break;
            case 4:
                map = new Pair<>(mContext.getString(com.android.steadywork.R.string.clock_rule_device), value);
                break;
            case 5:
                map = new Pair<>(mContext.getString(com.android.steadywork.R.string.clock_rule_wifi), value);
                break;
            default:
                map = new Pair<>("", "");
                break;
        }

        return map;
    }

    /**
     * Gson target for one entry of `newContent`; `key` selects the row kind in `getValue`.
     */
    public static class NewClockRuleBean {
        public int key;
        public String value;
    }

    private String getWorkRuleType(String value) {
        // The incoming value is compared with the decimal string form of each enum's type code. A
        // value matching none of them returns "", which makes the caller drop the row.
        if (value.equals("" + ClockInRuleTypeEnum.Fixed.getType())) {
            return mContext.getString(com.android.steadywork.R.string.clock_rule_type_fixed);
        } else if (value.equals("" + ClockInRuleTypeEnum.Shift.getType())) {
            return mContext.getString(com.android.steadywork.R.string.clock_rule_type_shift);
        } else if (value.equals("" + ClockInRuleTypeEnum.Free.getType())) {
            return mContext.getString(com.android.steadywork.R.string.clock_rule_type_free);
        } else {
            return "";
        }
    }

    // 时间转换
    private static String getWorkRuleEffectiveTime(String time) {
        // 将字符串解析为 LocalDateTime 对象
        LocalDateTime dateTime = LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Input must match "yyyy-MM-dd HH:mm:ss" exactly, or `LocalDateTime.parse` throws. That
        // exception escapes to the catch in `layoutViews`. The output pattern is read from a
        // string resource, so each locale can order month and day differently.
        return dateTime.format(DateTimeFormatter.ofPattern(TUIChatService.getAppContext().getString(com.android.steadywork.R.string.mm_dd)));
    }

    private String getWorkTime(String value) {
        // The value of key 3 is itself a JSON array of working-time entries, nested inside the
        // outer `newContent` list.
        List<ClockInRuleTimeModel> clockInRuleTimeModels = GsonUtil.jsonToList(value, ClockInRuleTimeModel.class);
        return getWorkDayItemText(clockInRuleTimeModels);
    }

    /**
     * One working-time entry. `workDays` is a comma-separated list of day numbers in which 0
     * stands for Sunday.
     */
    public static class ClockInRuleTimeModel {
        /**
         * 工作日数据
         */
        public String workDays;

        /**
         * 上班时间
         */
        public String startWorkTime;

        /**
         * 上班时间是否需要加一天
         */
        public boolean startWorkTimeIsNextDay;

        /**
         * 下班时间
         */
        public String offWorkTime;

        /**
         * 下班时间是否需要加一天
         */
        public boolean offWorkTimeIsNextDay;
    }

    /**
     * Builds one segment per entry in the form "days, [next]start-[next]end", joining segments
     * with ";". For workDays "1,2,3,5", start "09:00" and end "18:00", the text is Mon, the "to"
     * string, Wed, then "、Fri" and finally ", 09:00-18:00". A null or empty list returns "".
     */
    public String getWorkDayItemText(List<ClockInRuleTimeModel> workDays) {
        StringBuilder stringBuffer = new StringBuilder();
        if (workDays != null && !workDays.isEmpty()) {
            int index = 0;
            while (index < workDays.size()) {
                ClockInRuleTimeModel wd = workDays.get(index);
                // Each entry is expected to have non-null `workDays`. A split always yields at
                // least one element, so the emptiness check below does not filter out blank input.
                List<String> tempList = Arrays.asList(wd.workDays.split(","));

                StringBuilder tempStringBuffer = new StringBuilder();

                if (!tempList.isEmpty()) {
                    // `arrange` returns null when a day is not an integer, for example with an
                    // empty `workDays`. In that case the day text is empty but the times are still
                    // appended.
                    List<List<Integer>> recombine = arrange(tempList);
                    if (recombine != null && !recombine.isEmpty()) {
                        int innerIndex = 0;
                        while (innerIndex < recombine.size()) {
                            // A run of three or more consecutive days is shortened to a range with
                            // its first and last names. Shorter runs list each day separated by
                            // "、".
                            if (recombine.get(innerIndex).size() >= 3) {
                                int start = recombine.get(innerIndex).get(0);
                                int end = recombine.get(innerIndex).get(recombine.get(innerIndex).size() - 1);
                                // `arrange` stores Sunday as 7 so that it sorts after Saturday.
                                // Here it is mapped back to 0 because `getWorkdayName` knows only
                                // 0 to 6. For example, the run [5,6,7] becomes Fri to Sun.
                                end = end == 7 ? 0 : end;
                                String startName = getWorkdayName(start);
                                String endName = getWorkdayName(end);
                                if (tempStringBuffer.length() > 0) {
                                    tempStringBuffer.append("、");
                                }
                                tempStringBuffer.append(startName).append(mContext.getString(com.android.steadywork.R.string.clock_rule_to)).append(endName);
                            } else {
                                int innerInnerIndex = 0;
                                while (innerInnerIndex < recombine.get(innerIndex).size()) {
                                    int d = recombine.get(innerIndex).get(innerInnerIndex);
                                    d = d == 7 ? 0 : d;
                                    String weekday = getWorkdayName(d);
                                    if (tempStringBuffer.length() > 0) {
                                        tempStringBuffer.append("、");
                                    }
                                    tempStringBuffer.append(weekday);
                                    innerInnerIndex++;
                                }
                            }

                            innerIndex++;
                        }
                    }
                }

                // The ";" goes before every segment except the first, so it never leads or trails
                // the result.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(";");
                }
                stringBuffer.append(tempStringBuffer);
                stringBuffer.append(", ");

                // 次日标识
                stringBuffer.append(wd.startWorkTimeIsNextDay ? mContext.getString(com.android.steadywork.R.string.clock_rule_next_day) : "");
                stringBuffer.append(wd.startWorkTime).append("-");

                // 次日标识
                stringBuffer.append(wd.offWorkTimeIsNextDay ? mContext.getString(com.android.steadywork.R.string.clock_rule_next_day) : "");
                stringBuffer.append(wd.offWorkTime);
                index++;
            }
        }

        return stringBuffer.toString();
    }

    /**
     * Parses the day numbers, turns Sunday 0 into 7, sorts them, and splits them into runs where
     * each value is the previous one plus one. For example, ["0","1","2","3","5"] becomes
     * [1,2,3,5,7] and then [[1,2,3],[5],[7]]. Any parse error is caught and returns null.
     */
    private static List<List<Integer>> arrange(List<String> list) {
        // 周日(0)转为7后排序，再按连续日期分组
        try {
            List<Integer> listTemp = list.stream()
                    .map(Integer::parseInt)
                    .map((integer) -> integer == 0 ? 7 : integer)
                    .sorted()
                    .collect(Collectors.toList());
            List<List<Integer>> result = new ArrayList<>();
            List<Integer> sublist = new ArrayList<>();

            int index = 0;
            while (index < listTemp.size()) {
                if (sublist.isEmpty()) {
                    sublist.add(listTemp.get(index));
                } else {
                    int lastIndex = sublist.size() - 1;
                    int lastNum = sublist.get(lastIndex);
                    // `listTemp.get(index)` unboxes because the right side is an int, so this is a
                    // numeric comparison and not a reference comparison.
                    if (listTemp.get(index) == (lastNum + 1)) {
                        sublist.add(listTemp.get(index));
                    } else {
                        // The run is copied before `sublist` is cleared and reused; adding
                        // `sublist` itself would let later clears empty runs already stored in the
                        // result.
                        List<Integer> templist = new ArrayList<>(sublist);
                        result.add(templist);
                        sublist.clear();
                        sublist.add(listTemp.get(index));
                    }
                }

                index++;
            }

            // The final run has no following break to flush it, so it is added here.
            if (!sublist.isEmpty()) {
                result.add(sublist);
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses a Sunday-first numbering from 0 to 6. Callers must convert 7 back to 0 beforehand,
     * because any value outside that range returns "".
     */
    private String getWorkdayName(int workday) {
        switch (workday) {
            case 0:
                return mContext.getString(com.android.steadywork.R.string.sun);
            case 1:
                return mContext.getString(com.android.steadywork.R.string.mon);
            case 2:
                return mContext.getString(com.android.steadywork.R.string.tue);
            case 3:
                return mContext.getString(com.android.steadywork.R.string.wed);
            case 4:
                return mContext.getString(com.android.steadywork.R.string.thu);
            case 5:
                return mContext.getString(com.android.steadywork.R.string.fri);
            case 6:
                return mContext.getString(com.android.steadywork.R.string.sat);
            default:
                return "";
        }
    }
}
