/*
 * Draws the quoted preview of a shared meeting-minutes message inside a reply. Each call to
 * onDrawReplyQuote first hides both the content block and the revoked notice, then shows at most
 * one of them; neither is shown when the data has an unexpected type or carries no message. For a
 * minutes message it fills the title, organizer, meeting time range and message time, and colors
 * the text from the current theme. It then paints the content box with theme colors or fixed light
 * colors, depending on dark mode.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.steadywork.R;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMinutesMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareMeetingMinutesReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.MeetingMinutesMessageUtils;

import app.theme.ThemeManager;

import app.support.NightModeHelper;

public class ShareMeetingMinutesReplyQuoteView extends TUIReplyQuoteView {
    private final TextView title;
    /**
     * Field initializers run right after the superclass constructor and before the constructor
     * body, so these two lookups and those in the constructor all need the layout inflated by
     * then.
     */
    private final View root = findViewById(R.id.cl_root);
    private final TextView revokedText = findViewById(R.id.tv_message_revoked);
    private final TextView organizer;
    private final TextView time;
    private final TextView messageTime;

    // Recursively applies the secondary text color to every TextView under the given view
    private void applyTextColors(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                applyTextColors(child);
            }
        }
    }

    public ShareMeetingMinutesReplyQuoteView(Context context) {
        super(context);
        title = this.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_meeting_title);
        organizer = this.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_meeting_host);
        time = this.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_meeting_time);
        messageTime = findViewById(R.id.tv_msg_time);
    }

    @Override
    public int getLayoutResourceId() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.chat_reply_quote_share_meeting_minutes;
    }

    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean data) {
        // Hiding both up front clears state from an earlier bind, so every early return below
        // leaves nothing stale on screen.
        root.setVisibility(View.GONE);
        revokedText.setVisibility(View.GONE);

        if (!(data instanceof ShareMeetingMinutesReplyQuoteBean)) return;

        TUIMessageBean messageBean = data.getMessageBean();
        if (messageBean == null) return;

        // The notice color is set before the check so it is current whenever the notice becomes
        // visible; revoked takes precedence over deleted when both are set.
        revokedText.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
        if (messageBean.isRevoke() || messageBean.isDelete()) {
            revokedText.setText(messageBean.isRevoke() ?
                    R.string.message_revoked : R.string.message_delete);
            revokedText.setVisibility(View.VISIBLE);
            return;
        }

        if (!(messageBean instanceof ShareMeetingMinutesMessageBean)) {
            return;
        }

        ShareMeetingMinutesMessageBean shareMeetingBean = (ShareMeetingMinutesMessageBean) messageBean;
        root.setVisibility(View.VISIBLE);

        // Every TextView under root gets the secondary color first, and the three calls below then
        // override title, organizer and time with the primary color, so this order must stay.
        applyTextColors(root);

        title.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
        organizer.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
        time.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
        title.setText(shareMeetingBean.getTitle());
        organizer.setText(shareMeetingBean.getOrganizerName());
        time.setText(MeetingMinutesMessageUtils.formatTime(shareMeetingBean.getStartTime(), shareMeetingBean.getMeetingEndTime()));
        // The 24-hour "HH:mm" pattern means a message sent at 2:07 pm shows as 14:07.
        messageTime.setText(DatetimeUtil.INSTANCE.formatDate(shareMeetingBean.getMessageTime(), "HH:mm"));
        messageTime.setTextColor(ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor());

        // In dark mode the fill and border come from the theme; otherwise fixed light gray fill
        // and border colors are used.
        boolean isDarkTheme = NightModeHelper.isDarkModeSupported(getContext());
        ShapeViewUtil.applySolid(findViewById(R.id.ll_content),
                isDarkTheme ? ThemeManager.getInstance().getCurrentTheme().getContentBackgroundColor() : Color.parseColor("#F3F4F6"),
                5f,
                isDarkTheme ? ThemeManager.getInstance().getCurrentTheme().getBorderColor() : Color.parseColor("#E2E8F0"), 1f, 0.5f);
    }
}
