/*
 * Stand-in for Agora RTC's VideoEncoderConfiguration (io.agora.rtc2.video): the size and frame rate
 * that the local video would be sent at.
 */
package io.agora.rtc2.video;

public class VideoEncoderConfiguration {

    public static final VideoDimensions VD_1280x720 = new VideoDimensions(1280, 720);
    public static final VideoDimensions VD_1920x1080 = new VideoDimensions(1920, 1080);

    public VideoDimensions dimensions = VD_1280x720;
    public int frameRate = 15;

    public static class VideoDimensions {
        public final int width;
        public final int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
