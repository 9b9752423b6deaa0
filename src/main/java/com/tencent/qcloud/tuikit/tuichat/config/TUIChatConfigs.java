package com.tencent.qcloud.tuikit.tuichat.config;

/**
 * The chat screens' settings, one set for the app.
 */
public class TUIChatConfigs {
    private static final TUIChatConfigs CONFIGS = new TUIChatConfigs();
    private final GeneralConfig generalConfig = new GeneralConfig();

    public static TUIChatConfigs getConfigs() {
        return CONFIGS;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    /** How messages are recorded, shown and counted. */
    public static class GeneralConfig {
        private int audioRecordMaxTime = 60;
        private boolean showRead = true;
        private boolean excludedFromUnreadCount;
        private boolean excludedFromLastMessage;

        /** The longest voice message, in seconds. */
        public int getAudioRecordMaxTime() {
            return audioRecordMaxTime;
        }

        /** Whether sent messages show how many have read them. */
        public boolean isShowRead() {
            return showRead;
        }

        /** Whether messages sent from here leave the receivers' unread count as it is. */
        public boolean isExcludedFromUnreadCount() {
            return excludedFromUnreadCount;
        }

        /** Whether messages sent from here stay out of the conversation's last message. */
        public boolean isExcludedFromLastMessage() {
            return excludedFromLastMessage;
        }
    }
}
