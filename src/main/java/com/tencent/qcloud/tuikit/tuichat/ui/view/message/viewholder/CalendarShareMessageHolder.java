/*
 * Shows a notification that a calendar was shared: the sender avatar, a tagged title, the calendar
 * name, the granted permission level and a detail button. The constructor finds the views once,
 * some from the app's resources and some from the chat module's. layoutViews runs the base binding
 * and then fills the views only for CalendarShareMessageBean messages. The detail button is
 * restyled from the current theme on every bind and passes its clicks to onItemClickListener.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.data.model.enums.CalendarPermissionType;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CalendarShareMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class CalendarShareMessageHolder extends MessageNotificationHolder {

    private final FastImageView ivAvatar;
    private final TextView tvTitle;
    private final TextView tv_calendar_title;
    private final TextView tvContent;
    private final TextView btnDetail;

    public CalendarShareMessageHolder(View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tv_calendar_title = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_calendar_title);
        tvContent = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content);
        btnDetail = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.btn_detail);
    }

    @Override
    public int getVariableLayout() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_calendar_share;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        if (msg instanceof CalendarShareMessageBean) {
            CalendarShareMessageBean bean = (CalendarShareMessageBean) msg;
            // The avatar value is passed to the image view as it is, with no URL prefix added.
            ivAvatar.setImageHeaderUrl(bean.getAvatar());
            setTitleWithTag(tvTitle, bean.getTitle(), msg);
            // A calendar with tenant id 0 and a non-empty titleNew is named titleNew followed by
            // the name_calendar string. Any other calendar shows its calendarName as stored.
            if(bean.getCalendarTenantId() == 0 && !TextUtils.isEmpty(bean.getTitleNew())){
                tv_calendar_title.setText(bean.getTitleNew() + tv_calendar_title.getResources().getString(R.string.name_calendar));
            }else{
                tv_calendar_title.setText(bean.getCalendarName());
            }

            // Each known permission type maps to its own string. Any other type clears tvContent.
            if (bean.getPermissionType() == CalendarPermissionType.ViewBasic.getType()) {
                tvContent.setText(R.string.my_permission1);
            } else if (bean.getPermissionType() == CalendarPermissionType.ViewDetails.getType()) {
                tvContent.setText(R.string.my_permission2);
            } else if (bean.getPermissionType() == CalendarPermissionType.Edit.getType()) {
                tvContent.setText(R.string.my_permission3);
            } else if (bean.getPermissionType() == CalendarPermissionType.Admin.getType()) {
                tvContent.setText(R.string.my_permission4);
            } else {
                tvContent.setText("");
            }
            // Styling and text are reapplied on each bind, so recycled holders follow the current
            // theme.
            ShapeViewUtil.applySolid(
                    this.btnDetail,
                    ThemeManager.getInstance().getCurrentTheme().getAccentColor(), 4, null, 0, 0.1f);
            this.btnDetail.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor());
            this.btnDetail.setText(this.btnDetail.getContext().getString(R.string.calendar_view));
            // The listener is replaced on every bind, so the click always reports this bind's
            // position and message.
            this.btnDetail.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(view, position, msg);
                }
            });
        }
    }
}
