/*
 * Owns its list of rows, which a caller such as the presenter fills through getDataSource and then
 * redraws with onViewNeedRefresh. Each bind reads one ConversationInfo: a non-null draft text
 * replaces the last-message line, the time comes from getCompareKey, and every click target is
 * wired to its listener or cleared when none is set. The end-chat button shows only in workspace
 * mode. A listener receives the clicked view, the holder's position at click time, and the row
 * captured at bind time.
 */
package com.tencent.qcloud.tuikit.tuiconversation.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.ui.interfaces.IConversationListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The rows of a conversation list: avatar, title, last message, time and unread count, with the
 * swipe actions (read, pin, star, mute, delete, and ending a customer-service chat in the workspace).
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ViewHolder> implements IConversationListAdapter {

    /** Told which row was acted on. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo data);
    }

    private final Context context;
    /**
     * Handed out as a mutable list. Changes made through getDataSource show only after
     * onViewNeedRefresh.
     */
    private final List<ConversationInfo> dataSource = new ArrayList<>();
    private boolean customerServiceWorkSpaceMode;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener onItemReadClickListener;
    private OnItemClickListener onItemTopClickListener;
    private OnItemClickListener onItemStarClickListener;
    private OnItemClickListener onItemDisturbClickListener;
    private OnItemClickListener onItemDeleteClickListener;
    private OnItemClickListener onItemEndCustomerServiceClickListener;

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    /** In the customer-service workspace rows also offer to end the chat. */
    public void setCustomerServiceWorkSpaceMode(boolean customerServiceWorkSpaceMode) {
        this.customerServiceWorkSpaceMode = customerServiceWorkSpaceMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemReadClickListener(OnItemClickListener listener) {
        onItemReadClickListener = listener;
    }

    public void setOnItemTopClickListener(OnItemClickListener listener) {
        onItemTopClickListener = listener;
    }

    public void setOnItemStarClickListener(OnItemClickListener listener) {
        onItemStarClickListener = listener;
    }

    public void setOnItemDisturbClickListener(OnItemClickListener listener) {
        onItemDisturbClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemClickListener listener) {
        onItemDeleteClickListener = listener;
    }

    public void setOnItemEndCustomerServiceClickListener(OnItemClickListener listener) {
        onItemEndCustomerServiceClickListener = listener;
    }

    @Override
    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewNeedRefresh() {
        // Redraws every row. No per-row change notices are sent, so this must follow any edit of
        // the data source.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.conversation_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConversationInfo info = dataSource.get(position);
        holder.icon.setConversation(info);
        holder.title.setText(info.getTitle());
        // The stored engine message is wrapped and parsed to get the text it displays. A row with
        // no last message skips parsing.
        TUIMessageBean last = info.getLastMessage() == null ? null : ChatMessageParser.parseMessage(new V2TIMMessage(info.getLastMessage()));
        // A draft whose text is non-null takes precedence. Otherwise the line shows the parsed
        // message's display string, or empty text when there is no message.
        holder.lastMessage.setText(info.getDraft() != null && info.getDraft().getDraftText() != null ? info.getDraft().getDraftText()
                : last == null ? "" : last.onGetDisplayString());
        // A compare key of 0 or less, as when there is no order key and no last message, leaves
        // the time blank. Otherwise the key is passed to Date as milliseconds.
        holder.time.setText(info.getCompareKey() > 0 ? DateTimeUtil.getTimeFormatText(new Date(info.getCompareKey())) : "");
        holder.unread.setVisibility(info.getUnRead() > 0 ? View.VISIBLE : View.GONE);
        // The count is clamped before the int cast, so a count such as 3,000,000,000 shows as
        // 2147483647 instead of wrapping to a negative number.
        holder.unread.setUnreadCount((int) Math.min(info.getUnRead(), Integer.MAX_VALUE));
        holder.endCustomerService.setVisibility(customerServiceWorkSpaceMode ? View.VISIBLE : View.GONE);
        bind(holder.content, onItemClickListener, holder, info);
        bind(holder.read, onItemReadClickListener, holder, info);
        bind(holder.top, onItemTopClickListener, holder, info);
        bind(holder.star, onItemStarClickListener, holder, info);
        bind(holder.disturb, onItemDisturbClickListener, holder, info);
        bind(holder.delete, onItemDeleteClickListener, holder, info);
        bind(holder.endCustomerService, onItemEndCustomerServiceClickListener, holder, info);
    }

    private static void bind(View view, OnItemClickListener listener, ViewHolder holder, ConversationInfo info) {
        // Setting null clears any listener left on a recycled holder. The position is read at
        // click time, so it follows moves, and it can be -1 (NO_POSITION) while the row is being
        // removed. info is always the row bound last.
        view.setOnClickListener(listener == null ? null : v -> listener.onItemClick(v, holder.getBindingAdapterPosition(), info));
    }

    /**
     * Looks up each view of the row once, when the holder is created, so binds do not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ConversationIconView icon;
        final TextView title;
        final TextView lastMessage;
        final TextView time;
        final UnreadCountTextView unread;
        final View content;
        final View read;
        final View top;
        final View star;
        final View disturb;
        final View delete;
        final View endCustomerService;

        ViewHolder(View itemView) {
            super(itemView);
            // The layout's view with this id must be a ConversationIconView, because the lookup's
            // result is assigned to that type.
            icon = itemView.findViewById(R.id.conversation_icon);
            title = itemView.findViewById(R.id.conversation_title);
            lastMessage = itemView.findViewById(R.id.conversation_last_msg);
            time = itemView.findViewById(R.id.conversation_time);
            unread = itemView.findViewById(R.id.conversation_unread);
            content = itemView.findViewById(R.id.item_content);
            read = itemView.findViewById(R.id.btn_read);
            top = itemView.findViewById(R.id.btn_top);
            star = itemView.findViewById(R.id.btn_star);
            disturb = itemView.findViewById(R.id.btn_disturb);
            delete = itemView.findViewById(R.id.btn_delete);
            endCustomerService = itemView.findViewById(R.id.btn_end_customer_service);
        }
    }
}
