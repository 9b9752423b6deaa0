/*
 * Shows a message that bundles several images as a two-column grid of at most four thumbnails,
 * using a new adapter on each bind. A long press on any thumbnail is reported as a long press on
 * the whole message. A tap opens an image fragment in a container activity and passes it the
 * complete image list, the tapped index and chat membership values from the presenter.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.util.ClickUtil;
import com.android.steadywork.ui.activity.ContainerActivity;
import com.android.steadywork.ui.fragment.chat.MergerImageFragment;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergerImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.ChatMergerImageMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并发送图片
 */
public class MergerImageMessageHolder extends MessageContentHolder {
    private final RecyclerView rlImage;
    private final RelativeLayout rlImageHolder;


    public MergerImageMessageHolder(View itemView) {
        super(itemView);
        rlImage = itemView.findViewById(R.id.rl_image);
        rlImageHolder = itemView.findViewById(R.id.rl_image_holder);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_merger_image;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, final int position) {
        // The cast means only MergerImageMessageBean may be bound to this holder; any other
        // message type throws ClassCastException here.
        performImage((MergerImageMessageBean) msg, position);
    }

    private void performImage(final MergerImageMessageBean msg, final int position) {
        // 最多展示前 4 张
        List displayBeans = new ArrayList<>();
        // Only the first four beans are displayed, but setImgNumber receives the full count. With
        // seven images, the grid gets four items and the adapter is told seven.
        if (msg.getShowMessageBeans().size() > 4) {
            displayBeans.addAll(msg.getShowMessageBeans().subList(0, 4));
        } else {
            displayBeans.addAll(msg.getShowMessageBeans());
        }
        // A new adapter and layout manager are created on every bind, so no listener or item list
        // from a previously bound message survives recycling.
        ChatMergerImageMessageAdapter adapter = new ChatMergerImageMessageAdapter();
        adapter.setImgNumber(msg.getShowMessageBeans().size());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rlImage.getContext(), 2);
        rlImage.setLayoutManager(gridLayoutManager);
        rlImage.setAdapter(adapter);
        adapter.setList(displayBeans);
        adapter.setOnItemLongClickListener((baseQuickAdapter, view, pos) -> {
            if (onItemClickListener != null) {
                // The message container is passed, not the tapped cell, so the long press is
                // handled as one on the whole message. Returning true consumes the event.
                onItemClickListener.onMessageLongClick(msg_content_container, position, msg);
            }
            return true;
        });
        adapter.setOnItemClickListener((baseQuickAdapter, view, pos) -> {
            // Recording is interrupted before the fast-click check, so even a tap that is then
            // ignored stops it.
            if (presenter != null) {
                presenter.interruptRecordingForOtherAction();
            }
            if (ClickUtil.INSTANCE.isFastClick()) {
                return;
            }
            // The presenter reaches the fragment through a static companion setter, outside the
            // Bundle, before the activity is opened.
            MergerImageFragment.Companion.setPresenter(presenter);
            Bundle bundle = new Bundle();
            // The full list is passed, not just the four displayed items. Because the displayed
            // items are the first ones of the full list, the grid index pos points to the same
            // image in the full list.
            bundle.putSerializable("merger_image_message_key", msg.getShowMessageBeans().toArray());
            bundle.putInt("position", pos);
            bundle.putString("groupId", presenter.getChatInfo().getGroupId());
            bundle.putInt("myTenantId", presenter.getChatInfo().getMyTenantId());
            bundle.putInt("groupType", presenter.getChatInfo().getGroupType());
            bundle.putInt("memberStatus", presenter.getChatInfo().getMemberStatus());
            bundle.putInt("myMemberType", presenter.getMyMemberType());
            ContainerActivity.openActivity(rlImageHolder.getContext(), MergerImageFragment.class, bundle);
            //设置Emoji表情消息
            AppKt.getEventViewModel().sendEmojiMsgMapEvent(presenter.mEmojiMsgMap);
        });

    }
}
