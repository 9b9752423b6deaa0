/*
 * Makes a span of chat text open an in-app screen for its URL instead of the default link handler.
 * onClick picks the screen by substring tests on the URL, checked in order: meeting links first,
 * then links carrying a share key, then any other URL. updateDrawState keeps the span underlined.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.steadywork.ui.activity.ContainerActivity;
import com.android.steadywork.ui.activity.WebActivity;
import com.android.steadywork.ui.activity.h5.WebCloudActivity;
import com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

public class InterceptUrlSpan extends ClickableSpan {
    private final String url;
    public InterceptUrlSpan(String url){
        this.url = url;
    }
    @Override
    public void onClick(@NonNull View widget) {
        try {
            if (url.contains("steady-work-meeting")){
                // String.split drops trailing empty strings, so a meeting URL ending in "/42/" or
                // in "/42" yields "42" as the meeting number; a URL with no slash yields the whole
                // URL.
                String[] split = url.split("/");
                String string = split[split.length - 1];
                Bundle bundle = new Bundle();
                bundle.putString("meetingNum",string);
                // The meeting number goes to the detail fragment in a Bundle under the key
                // "meetingNum".
                ContainerActivity.openActivity(widget.getContext(), MeetingDetailFragment.class,bundle);
            }else {
                if (url.contains("shareKey")) {
                    WebCloudActivity.Companion.openActivity(widget.getContext(), ChatPresenter.chatTenantId, url, false, false, -1, null);
                } else {
                    WebActivity.Companion.openActivity(widget.getContext(), "", url, ChatPresenter.chatTenantId, true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The drawing set up by super is kept, and the underline is then set explicitly.
        ds.setUnderlineText(true);
    }
}
