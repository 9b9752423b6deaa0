/*
 * Countdown badge for a self-destructing message that ticks once per second on the main thread
 * and, on reaching zero, announces the end through TUICore and posts a MessageDeleteEvent on
 * EventBus. setMessage derives the remaining seconds from the message's end time and the server
 * clock, or takes the message's self-destruct value when no end time is set. start, pause and stop
 * post or drop the one shared Runnable. Attaching to a window resyncs a message with an end time
 * when the timer is not marked running, and detaching stops it.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.im.imsdk.manger.BaseManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageDeleteEvent;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;

/**
 * 阅后即焚计时器
 */
public class MessageSelfDestructTimerView extends FrameLayout {

    private final String TAG = MessageSelfDestructTimerView.class.getSimpleName();
    private FastImageView viewLock;
    private TextView tvTimer;
    private long remainingSeconds = 0;
    /**
     * Bound to the main looper, so the tick runnable can update the views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timerRunnable;
    /**
     * Set by setMessage, start and stop and read only in onAttachedToWindow; pause leaves it
     * unchanged.
     */
    private boolean isTimerRunning = false;

    private TUIMessageBean messageBean;

    public MessageSelfDestructTimerView(Context context) {
        super(context);
        init(context);
    }

    public MessageSelfDestructTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageSelfDestructTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_message_self_destruct_timer, this, true);
        viewLock = findViewById(R.id.view_lock);
        tvTimer = findViewById(R.id.tv_timer);
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick decrements, redraws and reposts itself; once zero is reached it is not
                // reposted, so the end events fire on that single tick.
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                    updateTimeText();
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacksAndMessages(this);
                    // 计时结束，触发类型为 "self_destruct" 的事件
                    if (messageBean != null) {
                        HashMap<String, Object> dataMap = new HashMap<>();
                        // 构造数据信息
                        dataMap.put("groupId", messageBean.getGroupId());
                        dataMap.put("im_user_id", messageBean.getReceiver());
                        // The message id must parse as a long; otherwise parseLong throws and
                        // neither the TUICore event nor the delete event is sent.
                        dataMap.put("message_id", Long.parseLong(messageBean.getId()));
                        TUICore.notifyEvent("event_key_message_self_destruct", "event_sub_key_message_self_destruct_end", dataMap);
                        EventBus.getDefault().post(new MessageDeleteEvent(messageBean.getGroupId(), messageBean.getReceiver(), Collections.singletonList(messageBean.getId())));
                    }
                }
            }
        };
    }

    private void updateTimeText() {
        if (messageBean == null) return;
        // Self messages and messages without an end time show the lock icon instead of the
        // countdown.
        if (messageBean.isSelf() || messageBean.getEndTime() == 0) {
            viewLock.setVisibility(View.VISIBLE);
            tvTimer.setVisibility(View.GONE);
        } else {
            viewLock.setVisibility(View.GONE);
            tvTimer.setVisibility(View.VISIBLE);
            String timeText = DateTimeUtil.formatMessageSelfDestruct(remainingSeconds, true);
            tvTimer.setText(timeText);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // View添加到窗口时自动启动计时器
        if (messageBean != null && messageBean.getSelfDestruct() > 0 && messageBean.getEndTime() > 0 && !isTimerRunning) {
            setMessage(messageBean);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // View从窗口移除时自动停止计时器
        stop();
    }

    /**
     * Because isTimerRunning stays as it was, a paused timer that was running is not resynced by a
     * later onAttachedToWindow; start or setMessage must resume it.
     */
    public void pause() {
        // 仅暂停计时器：移除待执行的任务，但不改变内部状态与 UI
        handler.removeCallbacks(timerRunnable);
    }

    public void setMessage(TUIMessageBean messageBean) {
        this.messageBean = messageBean;
        if (messageBean != null) {
            if (messageBean.getEndTime() > 0) {
                isTimerRunning = true;
                // 根据消息的结束时间，重新计算剩余秒数
                long endTime = messageBean.getEndTime();
                long currentTime = BaseManager.getInstance().getServerTime();
                long timeDiff = endTime - currentTime;
                // Integer division truncates toward zero and one is added: 10,500 ms left gives
                // 11, -500 ms gives 1, and -1,500 ms gives 0, in which case the first tick a
                // second later fires the end events at once.
                remainingSeconds = Math.max(0, (timeDiff / 1000) + 1);
                // 立即更新一次UI
                updateTimeText();
                // 重置并启动计时
                handler.removeCallbacks(timerRunnable);
                handler.postDelayed(timerRunnable, 1000);
            } else {
                isTimerRunning = false;
                // 如果没有结束时间，使用默认的阅读后自毁时间
                remainingSeconds = messageBean.getSelfDestruct();
                updateTimeText();
            }
        } else {
            isTimerRunning = false;
            handler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * 开始阅后即焚计时
     */
    public void start() {
        if (remainingSeconds <= 0) {
            return;
        }
        isTimerRunning = true;
        // Removing before posting keeps at most one pending tick, so repeated start calls do not
        // speed up the countdown.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * 停止阅后即焚计时
     */
    public void stop() {
        isTimerRunning = false;
        handler.removeCallbacks(timerRunnable);
    }
}
