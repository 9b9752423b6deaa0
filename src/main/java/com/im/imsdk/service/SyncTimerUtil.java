/*
 * Runs MessageCenter's pending sync list handling on a background Timer every 5 seconds, through
 * one lazily created instance. startTimer and stopTimer share the timer, task and stop flag, and a
 * stopped instance can be started again.
 */
package com.im.imsdk.service;

import com.im.imsdk.message.MessageCenter;

import java.util.Timer;
import java.util.TimerTask;

public  class SyncTimerUtil {

    private final static String TAG = "SyncTimerUtil";
    private TimerTask task;
    private Timer timer;
    private boolean isStopTimer = false;

    /**
     * The instance is built when this holder class is first loaded, on the first getInstance call,
     * and class initialization makes that happen once.
     */
    public final static class TimerUtilsHolder {
        final static SyncTimerUtil timerUtils = new SyncTimerUtil();

        private TimerUtilsHolder() {
        }
    }

    public static SyncTimerUtil getInstance() {
      return TimerUtilsHolder.timerUtils;
    }

    /**
     * 开启定时任务，定时处理待同步的消息列表
     */
    public void startTimer() {
        if (timer != null && task != null) {
            return;
        }

        isStopTimer = false;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                if (isStopTimer) {
                    return;
                }
                MessageCenter.getInstance().handleSyncMessageBeanSendList();

            }
        };

        timer.schedule(task, 0, 5000);
    }

    /**
     * 关闭定时任务
     */
    public void stopTimer() {
        isStopTimer = true;
        if (timer != null) {
            timer.cancel();
            // Nulling the fields lets a later startTimer pass its guard and build a fresh Timer,
            // since a cancelled Timer cannot schedule again.
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }

    }

}
