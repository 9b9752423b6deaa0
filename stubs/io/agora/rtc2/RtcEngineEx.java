/*
 * Stand-in for Agora RTC's RtcEngineEx (io.agora.rtc2): the engine with more connections than its
 * own, used to share the screen. Like RtcEngine it joins no channel: joining a connection reports
 * success to its handler, and the screen capture is only kept as the callers set it.
 */
package io.agora.rtc2;

import android.media.projection.MediaProjection;

import java.util.HashMap;
import java.util.Map;

import io.agora.rtc2.video.VideoCanvas;

public class RtcEngineEx extends RtcEngine {

    private final Map<String, ChannelMediaOptions> connections = new HashMap<>();
    private final Map<String, VideoCanvas> connectionCanvases = new HashMap<>();
    private MediaProjection mediaProjection;
    private ScreenCaptureParameters screenCapture;

    RtcEngineEx(RtcEngineConfig config) {
        super(config);
    }

    private static String key(RtcConnection connection) {
        return connection.channelId + "#" + connection.localUid;
    }

    public synchronized int joinChannelEx(String token, RtcConnection connection, ChannelMediaOptions options,
                                          IRtcEngineEventHandler eventHandler) {
        if (connections.containsKey(key(connection))) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        ChannelMediaOptions kept = new ChannelMediaOptions();
        kept.token = token;
        kept.update(options);
        connections.put(key(connection), kept);
        // Agora passes as the last argument the milliseconds the join took; this stub always gives
        // 0.
        post(eventHandler, handler -> handler.onJoinChannelSuccess(connection.channelId, connection.localUid, 0));
        return 0;
    }

    public synchronized int leaveChannelEx(RtcConnection connection) {
        // Agora later calls the connection handler's onLeaveChannel; this stub only forgets the
        // connection and calls nothing.
        connections.remove(key(connection));
        return 0;
    }

    public synchronized int updateChannelMediaOptionsEx(ChannelMediaOptions options, RtcConnection connection) {
        ChannelMediaOptions kept = connections.get(key(connection));
        if (kept != null) {
            kept.update(options);
        }
        return 0;
    }

    public synchronized int setupRemoteVideoEx(VideoCanvas canvas, RtcConnection connection) {
        connectionCanvases.put(key(connection) + "#" + canvas.uid, canvas);
        return 0;
    }

    public synchronized int setExternalMediaProjection(MediaProjection projection) {
        mediaProjection = projection;
        return 0;
    }

    public synchronized int startScreenCapture(ScreenCaptureParameters parameters) {
        screenCapture = parameters;
        return 0;
    }

    public synchronized int updateScreenCaptureParameters(ScreenCaptureParameters parameters) {
        screenCapture = parameters;
        return 0;
    }

    public synchronized int stopScreenCapture() {
        screenCapture = null;
        return 0;
    }
}
