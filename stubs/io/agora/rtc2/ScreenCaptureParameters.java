/*
 * Stand-in for Agora RTC's ScreenCaptureParameters (io.agora.rtc2): whether the screen's video and
 * audio are captured, and the video's size and frame rate.
 */
package io.agora.rtc2;

public class ScreenCaptureParameters {
    public boolean captureVideo;
    public boolean captureAudio;
    public VideoCaptureParameters videoCaptureParameters = new VideoCaptureParameters();

    public static class VideoCaptureParameters {
        public int width;
        public int height;
        public int framerate;
    }
}
