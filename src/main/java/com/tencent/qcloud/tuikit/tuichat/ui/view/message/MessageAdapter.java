/*
 * Keeps its own copy of the messages it is given, with hidden ones dropped, and builds every row
 * in code. Each row is a shared frame of alert, time bar, pick box, sender icons, name, bubble,
 * emoji tags, unread dot and read marks; the holder fills and shows the parts it needs. A row's
 * view type is the index of its bean class in viewTypes, which grows as new classes are met.
 * onCreateViewHolder turns that class back into a holder class by name and makes it by reflection.
 * onBindViewHolder hands each holder the adapter's presenter and modes before layoutViews, then
 * ties the pick box to the ids in selected.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.steadywork.app.widget.flowLayout.TagFlowLayout;
import com.yz.fastimage.FastImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.EmptyTipsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.ICommonMessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.TextMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.TipsMessageHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of a chat: one holder per message type, named after its bean (TextMessageBean is shown
 * by TextMessageHolder), fed by the presenter's loaded messages save those the engine hides; a
 * notice or a recalled message is a tip (TipsMessageHolder).
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageBaseHolder> implements ICommonMessageAdapter {
    /**
     * Holder classes are looked up by name in the same package as MessageBaseHolder.
     */
    private static final String HOLDER_PACKAGE = MessageBaseHolder.class.getPackage().getName();
    /** The beans whose holder is named otherwise, or shows several beans. */
    private static final Map<String, String> HOLDERS = new HashMap<>();

    static {
        HOLDERS.put("ShareSchedulerMessageBean", "ShareScheduleMessageHolder");
        HOLDERS.put("ApprovalCopyMessageBean", "ApprovalMessageHolder");
        HOLDERS.put("ApprovalRejectMessageBean", "ApprovalMessageHolder");
        HOLDERS.put("CustomContentMessageBean", "CustomContentEmojiMessageHolder");
        HOLDERS.put("EmptyTipsMessageBean", "TipsMessageHolder");
    }

    private final List<TUIMessageBean> dataSource = new ArrayList<>();
    /** The ids of the picked messages: a reload of the list gives the same messages new beans. */
    private final List<String> selected = new ArrayList<>();
    /**
     * Bean classes in the order they were first met; a class's index here is its view type. The
     * list only grows, so a type number stays bound to one class for the adapter's whole life.
     */
    private final List<Class<? extends TUIMessageBean>> viewTypes = new ArrayList<>();
    private ChatPresenter presenter;
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    private boolean forwardMode;
    /**
     * The number given to setForwardMode(int), handed to each holder as its forwardMode.
     */
    private int forwardModeType;
    private boolean multiSelectMode;

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    public ChatPresenter getPresenter() {
        return presenter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /** Whether the rows show forwarded messages, without sending states. */
    public void setForwardMode(boolean forwardMode) {
        this.forwardMode = forwardMode;
    }

    public boolean getForwardMode() {
        return forwardMode;
    }

    /** How forwarded messages are shown: 1 shows them as received from their first sender. */
    public void setForwardMode(int mode) {
        // Setting a type also turns forward mode on; setForwardMode(false) turns it off again but
        // leaves the type as it was.
        this.forwardModeType = mode;
        this.forwardMode = true;
    }

    /** Each message gets a box to pick it; none is picked yet. */
    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
        // Turning the mode on or off both drop all picks, and every row is rebound so its box
        // shows or hides.
        selected.clear();
        notifyDataSetChanged();
    }

    public void setSelected(TUIMessageBean message, boolean isSelected) {
        // Removing before adding keeps each id in the list at most once, so picking the same
        // message twice leaves a single entry.
        selected.remove(message.getId());
        if (isSelected) {
            selected.add(message.getId());
        }
        notifyDataSetChanged();
    }

    /** The messages picked in multi-select mode, in the chat's order. */
    public List<TUIMessageBean> getSelectedItems() {
        // Filters a copy of the rows instead of mapping the ids. The result therefore keeps row
        // order and leaves out picked ids whose message is no longer shown.
        List<TUIMessageBean> items = new ArrayList<>(dataSource);
        items.removeIf(message -> !selected.contains(message.getId()));
        return items;
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    /** Shows the given messages in place of the current ones. */
    @SuppressLint("NotifyDataSetChanged")
    public void onDataSourceChanged(List<TUIMessageBean> messages) {
        // A null list leaves the view empty. Messages with isNoShowMsg set never get a row, so
        // positions here can differ from positions in the given list.
        dataSource.clear();
        if (messages != null) {
            for (TUIMessageBean message : messages) {
                if (!message.isNoShowMsg()) {
                    dataSource.add(message);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The messages the rows show. */
    public List<TUIMessageBean> getVisibleDataSource() {
        return dataSource;
    }

    @Override
    public TUIMessageBean getVisibleItem(int position) {
        // An out-of-range position, such as NO_POSITION (-1), gives null instead of throwing.
        return position >= 0 && position < dataSource.size() ? dataSource.get(position) : null;
    }

    /** The row of the message with the given id, or -1. */
    public int getMessagePosition(String messageId) {
        // A linear scan over the rows; if two rows share an id, the first one is returned.
        for (int i = 0; i < dataSource.size(); i++) {
            if (TextUtils.equals(dataSource.get(i).getId(), messageId)) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls the list down to the newest message. */
    public void scrollToEnd() {
        // Does nothing before the adapter is attached or while the list is empty.
        if (recyclerView != null && !dataSource.isEmpty()) {
            recyclerView.scrollToPosition(dataSource.size() - 1);
        }
    }

    /** The rows that are on screen now; empty while the adapter is not attached. */
    public List<Integer> getVisiblePositions() {
        List<Integer> positions = new ArrayList<>();
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();
            // When no row is visible, first is NO_POSITION and the loop adds nothing. For example,
            // first 4 and last 7 give [4, 5, 6, 7].
            for (int i = first; first != RecyclerView.NO_POSITION && i <= last; i++) {
                positions.add(i);
            }
        }
        return positions;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that scrollToEnd and getVisiblePositions can reach the list; it is cleared again
        // on detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        TUIMessageBean message = dataSource.get(position);
        // A recalled message of any class is drawn by the holder of EmptyTipsMessageBean, so it
        // shares that bean's view type.
        Class<? extends TUIMessageBean> type = message.getStatus() == TUIMessageBean.MSG_STATUS_REVOKE ? EmptyTipsMessageBean.class : message.getClass();
        // For example, a text message met first gets 0 and its class is added; an image message
        // then gets 1; a later text message finds 0 again.
        int index = viewTypes.indexOf(type);
        if (index < 0) {
            viewTypes.add(type);
            index = viewTypes.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public MessageBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The frame from top to bottom is the hidden new-message alert, the time bar, the sender
        // row and the read marks. Holders find each part by the ids set here.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View alert = new View(parent.getContext());
        alert.setId(R.id.ll_new_message_alert);
        alert.setVisibility(View.GONE);
        row.addView(alert);
        // The time bar that the notification cards show above themselves, in the part they size.
        RelativeLayout root = new RelativeLayout(parent.getContext());
        root.setId(R.id.rl_root);
        LinearLayout timeBar = new LinearLayout(parent.getContext());
        timeBar.setId(R.id.ll_chat_time);
        timeBar.setGravity(Gravity.CENTER);
        timeBar.setVisibility(View.GONE);
        View lineLeft = new View(parent.getContext());
        lineLeft.setId(R.id.view_chat_time_line_left);
        timeBar.addView(lineLeft, new LinearLayout.LayoutParams(0, 1, 1f));
        TextView time = new TextView(parent.getContext());
        time.setId(R.id.chat_time_tv);
        timeBar.addView(time);
        View lineRight = new View(parent.getContext());
        lineRight.setId(R.id.view_chat_time_line_right);
        timeBar.addView(lineRight, new LinearLayout.LayoutParams(0, 1, 1f));
        root.addView(timeBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The bubble, which takes the long press, around the frame that the holder's content fills.
        LinearLayout bubble = new LinearLayout(parent.getContext());
        bubble.setId(R.id.msg_content_container);
        FrameLayout content = new FrameLayout(parent.getContext());
        content.setId(R.id.msg_content_fl);
        bubble.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The sender's picture beside the bubble (others' on the left, mine on the right), the name over it.
        int icon = (int) (40 * parent.getResources().getDisplayMetrics().density);
        // A horizontal row holding the pick box, the left icon (40 dp square, so 120 px at density
        // 3), the name-and-bubble column, the unread dot and the right icon.
        LinearLayout sender = new LinearLayout(parent.getContext());
        // The box that picks the message in multi-select mode.
        CheckBox select = new CheckBox(parent.getContext());
        select.setId(R.id.select_checkbox);
        select.setVisibility(View.GONE);
        sender.addView(select, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sender.addView(senderIcon(parent, R.id.left_user_icon_view), new LinearLayout.LayoutParams(icon, icon));
        LinearLayout column = new LinearLayout(parent.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(parent.getContext());
        name.setId(R.id.user_name_tv);
        name.setVisibility(View.GONE);
        column.addView(name);
        column.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Under the bubble, the quick emoji replies to the message as tags, with their count (the holder puts them on the bubble's side).
        TagFlowLayout tags = new TagFlowLayout(parent.getContext());
        tags.setId(R.id.quickEmojiFlowLayout);
        tags.setVisibility(View.GONE);
        column.addView(tags, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the column take all the width left over by the box, the
        // icons and the dot.
        sender.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The dot beside a voice message not yet played.
        View unread = new View(parent.getContext());
        unread.setId(R.id.message_unread_view);
        // Resources.getColor with a theme argument needs API 23 or later.
        unread.setBackgroundColor(parent.getResources().getColor(com.android.steadywork.R.color.red_dot_bg, null));
        unread.setVisibility(View.GONE);
        int dot = (int) (8 * parent.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dot, dot);
        dotParams.gravity = Gravity.CENTER_VERTICAL;
        // The dot gets half its own size as margin on each side: an 8 dp dot has 4 dp on either
        // side.
        dotParams.setMargins(dot / 2, 0, dot / 2, 0);
        sender.addView(unread, dotParams);
        sender.addView(senderIcon(parent, R.id.right_user_icon_view), new LinearLayout.LayoutParams(icon, icon));
        row.addView(sender, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Under the bubble, at its end: how many have read my message, or the all-read mark.
        FrameLayout read = new FrameLayout(parent.getContext());
        read.setId(R.id.message_read_layout);
        read.setVisibility(View.GONE);
        TextView readText = new TextView(parent.getContext());
        readText.setId(R.id.message_read_text);
        read.addView(readText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        FastImageView readAll = new FastImageView(parent.getContext());
        readAll.setId(R.id.message_read_all);
        read.addView(readAll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout.LayoutParams readParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        readParams.gravity = Gravity.END;
        row.addView(read, readParams);
        // Drops the four-letter Bean suffix and appends Holder, unless HOLDERS names another
        // class. For example, ImageMessageBean becomes ImageMessageHolder and
        // ApprovalCopyMessageBean becomes ApprovalMessageHolder.
        String beanName = viewTypes.get(viewType).getSimpleName();
        String holderName = HOLDER_PACKAGE + "." + (HOLDERS.containsKey(beanName) ? HOLDERS.get(beanName)
                : beanName.substring(0, beanName.length() - "Bean".length()) + "Holder");
        try {
            // The holder class needs a public constructor that takes the row View.
            return (MessageBaseHolder) Class.forName(holderName).getConstructor(View.class).newInstance(row);
        } catch (ReflectiveOperationException | ClassCastException e) {
            // A missing class, a missing constructor, a constructor that throws, or a class that
            // is not a MessageBaseHolder all fall back to a text holder.
            return new TextMessageHolder(row);
        }
    }

    /**
     * Icons start hidden; the holder shows the side that fits the sender.
     */
    private static FastImageView senderIcon(ViewGroup parent, int id) {
        FastImageView icon = new FastImageView(parent.getContext());
        icon.setId(id);
        icon.setVisibility(View.GONE);
        return icon;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageBaseHolder holder, int position) {
        // These are set before layoutViews, which reads them. Only a GroupChatPresenter reaches
        // the holder; any other presenter leaves the holder's presenter null.
        holder.setAdapter(this);
        holder.setOnItemClickListener(onItemClickListener);
        holder.presenter = presenter instanceof GroupChatPresenter ? (GroupChatPresenter) presenter : null;
        holder.isForwardMode = forwardMode;
        holder.forwardMode = forwardModeType;
        holder.isMultiSelectMode = multiSelectMode;
        TUIMessageBean message = dataSource.get(position);
        holder.layoutViews(message, position);
        CheckBox select = holder.itemView.findViewById(R.id.select_checkbox);
        // Holders are reused, so the old listener is cleared first. Without this, setChecked would
        // fire the previous row's listener and pick or drop that row's message.
        select.setOnCheckedChangeListener(null);
        // Tip rows never show a box, even in multi-select mode.
        select.setVisibility(multiSelectMode && !(holder instanceof TipsMessageHolder) ? View.VISIBLE : View.GONE);
        // The box state comes from the id, so a picked message stays checked when it is rebound or
        // reloaded into a new bean.
        select.setChecked(selected.contains(message.getId()));
        // A tap on the box changes selected directly, without rebinding the rows as setSelected
        // does.
        select.setOnCheckedChangeListener((box, isChecked) -> {
            selected.remove(message.getId());
            if (isChecked) {
                selected.add(message.getId());
            }
        });
    }
}
