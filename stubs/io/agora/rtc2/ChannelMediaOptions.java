/*
 * Stand-in for Agora RTC's ChannelMediaOptions (io.agora.rtc2): what a user publishes and subscribes
 * to in a channel. A field left null leaves that option as it was.
 */
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
    public Boolean publishMicrophoneTrack;
    public Boolean publishCameraTrack;
    public Boolean publishScreenCaptureVideo;
    public Boolean publishScreenCaptureAudio;
    public Integer clientRoleType;
    public String token;

    /** Copies the fields that {@code changes} sets. */
    void update(ChannelMediaOptions changes) {
        if (changes.autoSubscribeAudio != null) autoSubscribeAudio = changes.autoSubscribeAudio;
        if (changes.autoSubscribeVideo != null) autoSubscribeVideo = changes.autoSubscribeVideo;
        if (changes.publishMicrophoneTrack != null) publishMicrophoneTrack = changes.publishMicrophoneTrack;
        if (changes.publishCameraTrack != null) publishCameraTrack = changes.publishCameraTrack;
        if (changes.publishScreenCaptureVideo != null) publishScreenCaptureVideo = changes.publishScreenCaptureVideo;
        if (changes.publishScreenCaptureAudio != null) publishScreenCaptureAudio = changes.publishScreenCaptureAudio;
        if (changes.clientRoleType != null) clientRoleType = changes.clientRoleType;
        if (changes.token != null) token = changes.token;
    }
}
