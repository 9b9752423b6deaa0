/*
 * Stand-in for Agora RTC's RtcEngine (io.agora.rtc2), whose native engine, network and media devices
 * can't be had here. It joins no channel: joining reports success to the handler with the local user
 * alone, an audio route that is set is reported back as the route in use, a renewed token as renewed,
 * and a network probe as unavailable, each on the main thread. It keeps the states that the callers
 * set (role, channel options, mutes, local video and preview, canvases, encoder, speakerphone). Every
 * call answers 0, Agora's success, except joining while in a channel (-17, rejected).
 */
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import io.agora.rtc2.internal.LastmileProbeConfig;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

public class RtcEngine {

    static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    /** The unavailable state of a LastmileProbeResult: no network test could run. */
    private static final short LASTMILE_PROBE_UNAVAILABLE = 3;
    private static final int AUDIO_ROUTE_EARPIECE = 1;
    private static final int AUDIO_ROUTE_SPEAKERPHONE = 3;

    private final IRtcEngineEventHandler eventHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String channelId;
    private final ChannelMediaOptions channelOptions = new ChannelMediaOptions();
    private int clientRole;
    private int audioScenario;
    private int audioRoute = -1;
    private boolean defaultRouteToSpeakerphone;
    private boolean audioEnabled = true;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean previewing;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean allRemoteAudioMuted;
    private final Set<Integer> mutedRemoteAudio = new HashSet<>();
    private final Set<Integer> mutedRemoteVideo = new HashSet<>();
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private VideoEncoderConfiguration encoderConfiguration;
    private int volumeIndicationIntervalMs;

    RtcEngine(RtcEngineConfig config) {
        eventHandler = config.mEventHandler;
        audioScenario = config.mAudioScenario;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        return new RtcEngineEx(config);
    }

    /** Releases the engine; the stand-in holds no native resources, so nothing is left to free. */
    public static synchronized void destroy() {
    }

    /** Calls {@code handler} on the main thread, as the engine's callbacks come. */
    void post(IRtcEngineEventHandler handler, Consumer<IRtcEngineEventHandler> callback) {
        if (handler != null) {
            mainHandler.post(() -> callback.accept(handler));
        }
    }

    public synchronized int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (this.channelId != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        this.channelId = channelId;
        channelOptions.token = token;
        channelOptions.update(options);
        post(eventHandler, handler -> handler.onJoinChannelSuccess(channelId, uid, 0));
        return 0;
    }

    public synchronized int leaveChannel() {
        channelId = null;
        return 0;
    }

    public synchronized int updateChannelMediaOptions(ChannelMediaOptions options) {
        channelOptions.update(options);
        return 0;
    }

    public synchronized int renewToken(String token) {
        channelOptions.token = token;
        post(eventHandler, handler -> handler.onRenewTokenResult(token, Constants.RenewTokenErrorCode.RENEW_TOKEN_SUCCESS));
        return 0;
    }

    public synchronized int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public synchronized int setAudioScenario(int scenario) {
        audioScenario = scenario;
        return 0;
    }

    public synchronized int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public synchronized int disableAudio() {
        audioEnabled = false;
        return 0;
    }

    public synchronized int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public synchronized int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public synchronized int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public synchronized int enableAudioVolumeIndication(int intervalMs, int smooth, boolean reportVad) {
        volumeIndicationIntervalMs = intervalMs;
        return 0;
    }

    public synchronized int setDefaultAudioRoutetoSpeakerphone(boolean speakerphone) {
        defaultRouteToSpeakerphone = speakerphone;
        return 0;
    }

    public int setEnableSpeakerphone(boolean speakerphone) {
        return setRouteInCommunicationMode(speakerphone ? AUDIO_ROUTE_SPEAKERPHONE : AUDIO_ROUTE_EARPIECE);
    }

    public synchronized int setRouteInCommunicationMode(int route) {
        audioRoute = route;
        post(eventHandler, handler -> handler.onAudioRouteChanged(route));
        return 0;
    }

    public synchronized int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public synchronized int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public synchronized int startPreview() {
        previewing = true;
        return 0;
    }

    public synchronized int stopPreview() {
        previewing = false;
        return 0;
    }

    /** There is no camera here, so there is none to switch to. */
    public int switchCamera() {
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public synchronized int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public synchronized int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) mutedRemoteAudio.add(uid); else mutedRemoteAudio.remove(uid);
        return 0;
    }

    public synchronized int muteRemoteVideoStream(int uid, boolean muted) {
        if (muted) mutedRemoteVideo.add(uid); else mutedRemoteVideo.remove(uid);
        return 0;
    }

    public int startLastmileProbeTest(LastmileProbeConfig config) {
        IRtcEngineEventHandler.LastmileProbeResult result = new IRtcEngineEventHandler.LastmileProbeResult();
        result.state = LASTMILE_PROBE_UNAVAILABLE;
        post(eventHandler, handler -> handler.onLastmileQuality(Constants.QUALITY_UNKNOWN));
        post(eventHandler, handler -> handler.onLastmileProbeResult(result));
        return 0;
    }

    public int stopLastmileProbeTest() {
        return 0;
    }
}
