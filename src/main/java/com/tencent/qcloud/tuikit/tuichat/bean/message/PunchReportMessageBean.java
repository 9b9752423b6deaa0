/*
 * Turns an attendance report notification into a card. parseElementContent fills the private
 * holder, and the title becomes the extra. The getters expose the report's type, its start date
 * and its per-category day counts. Each count falls back to 0 until a parse succeeds.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.PunchReportElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The attendance report card: the fields of the PunchReportElement JSON, its title shown as the display text.
 */
public class PunchReportMessageBean extends BaseNotificationMessageBean {
    /**
     * Null until a non-null parse; a failed parse keeps the earlier holder, so a reused bean goes
     * on showing its last report.
     */
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, PunchReportElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    /**
     * The report's type and its attendance type are separate values, each 0 when missing.
     */
    public int getType() {
        return content == null ? 0 : content.type;
    }

    public int getAttendanceType() {
        return content == null ? 0 : content.attendanceType;
    }

    public String getStartDate() {
        return content == null ? null : content.startDate;
    }

    /**
     * From here on, each count returns 0 both when no card was parsed and when that count is zero,
     * so a missing report reads as a report with no such days.
     */
    public int getNormalNum() {
        return content == null ? 0 : content.normalNum;
    }

    public int getAbnormalNum() {
        return content == null ? 0 : content.abnormalNum;
    }

    public int getAbsenteeismNum() {
        return content == null ? 0 : content.absenteeismNum;
    }

    public int getClockInReissueNum() {
        return content == null ? 0 : content.clockInReissueNum;
    }

    public int getEarlyNum() {
        return content == null ? 0 : content.earlyNum;
    }

    public int getLackNum() {
        return content == null ? 0 : content.lackNum;
    }

    public int getLatelyNum() {
        return content == null ? 0 : content.latelyNum;
    }

    public int getLeaveNum() {
        return content == null ? 0 : content.leaveNum;
    }

    /**
     * Keep the field names as they are: the holder stands for the element's JSON fields, which
     * parseElementContent reads into it by class.
     */
    private static class Content {
        String title;
        int type;
        int attendanceType;
        String startDate;
        int normalNum;
        int abnormalNum;
        int absenteeismNum;
        int clockInReissueNum;
        int earlyNum;
        int lackNum;
        int latelyNum;
        int leaveNum;
    }
}
