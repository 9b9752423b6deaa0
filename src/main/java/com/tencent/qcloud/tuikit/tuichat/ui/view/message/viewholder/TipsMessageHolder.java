package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.EmptyTipsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import app.theme.ThemeManager;

/**
 * A notice of the chat (a call began, a message was pinned...) or a recalled message: one centred
 * line of grey words, with no sender or bubble; a text that I recalled offers to edit it again.
 */
public class TipsMessageHolder extends MessageBaseHolder {
    private final TextView tipsText;
    private final TextView reEdit;

    public TipsMessageHolder(View itemView) {
        super(itemView);
        // msgContentFrame is used without a null check, so the row's layout must supply
        // msg_content_fl.
        LinearLayout line = new LinearLayout(mContext);
        line.setGravity(Gravity.CENTER);
        tipsText = new TextView(mContext);
        tipsText.setTextColor(mContext.getColor(R.color.text_color_999999));
        line.addView(tipsText);
        reEdit = new TextView(mContext);
        reEdit.setText(R.string.recall_re_edit);
        reEdit.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor());
        // The 8 dp gap is converted to px by screen density, e.g. density 3 gives 24 px.
        reEdit.setPadding((int) (8 * mContext.getResources().getDisplayMetrics().density), 0, 0, 0);
        line.addView(reEdit);
        msgContentFrame.addView(line, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        boolean recalled = msg.getStatus() == TUIMessageBean.MSG_STATUS_REVOKE;
        if (recalled) {
            tipsText.setText(msg.isSelf() ? mContext.getString(R.string.revoke_tips_you)
                    : mContext.getString(R.string.revoke_tips, ChatMessageParser.getDisplayName(msg.getV2TIMMessage())));
        } else {
            // A non-empty getText wins; a blank one, or any other message kind, falls back to
            // getExtra.
            String text = msg instanceof EmptyTipsMessageBean ? ((EmptyTipsMessageBean) msg).getText() : null;
            tipsText.setText(TextUtils.isEmpty(text) ? msg.getExtra() : text);
        }
        boolean canReEdit = recalled && msg.isSelf() && msg instanceof TextMessageBean;
        reEdit.setVisibility(canReEdit ? View.VISIBLE : View.GONE);
        // The listener is cleared when the link is hidden because the holder is reused, so a
        // listener bound for an earlier recalled message would otherwise survive.
        reEdit.setOnClickListener(!canReEdit ? null : v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onEditRecallMessageClick(v, position, msg);
            }
        });
    }
}
