/*
 * Keeps the WebSocket connection going from one background Timer that ticks every 2 seconds after
 * a 1-second delay. While IMWebSocketClient reports the connection unavailable, each tick asks for
 * a reconnect; once it is available, a fixed heartbeat string goes out every tenth tick. The tick
 * counter time is shared across runs and reset on each unavailable tick, so the first tick after
 * reconnecting sends a heartbeat at once.
 */
package com.im.imsdk.service;

import com.im.imsdk.common.IMLog;
import com.im.imsdk.socket.IMWebSocketClient;

import java.util.Timer;
import java.util.TimerTask;

public  class TimerUtils {

    private final static String TAG = "TimerUtils";
    private static TimerUtils timerUtils = null;
    private TimerTask task;
    private Timer timer;
    private boolean isStopTimer = false;
    private int time = 0;

    public static TimerUtils getInstance() {
        if (timerUtils == null) {
            synchronized (TimerUtils.class) {
                if (timerUtils == null) {
                    timerUtils = new TimerUtils();
                }
            }
        }
        return timerUtils;
    }

    /**
     * 开启定时任务：连接不可用时重连，可用时定时发送心跳
     */
    public void startTimer() {
        if (timer != null && task != null) {
            return;
        }


        isStopTimer = false;
        IMLog.i("IMWebSocketClient", "定时任务已开启");
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                if (isStopTimer) {
                    return;
                }
                if(!IMWebSocketClient.isAvailable){
                    time = 0;
                    IMWebSocketClient.onReconnect(1);
                    return;
                }


                // time advances 0, 2, …, 18, then 20 resets it to 0, so heartbeats go out 10 ticks
                // × 2 s = 20 s apart.
                if (time == 0){
                        IMWebSocketClient.sendMsg("{cmd:1,data:\"00\"}");
                }

                time += 2;
                if (time >= 20) {
                    time = 0;
                }


            }
        };

        timer.schedule(task, 1000, 2000);
    }

    /**
     * 关闭定时任务
     */
    public void stopTimer() {
        IMLog.i("IMWebSocketClient", "定时任务已关闭");
        isStopTimer = true;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }

    }
}
