// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the settings of one SDK instance.
package com.melrenix.sdk;

import com.melrenix.sdk.domain.Region;

public class WhiteSdkConfiguration {
    private final String appIdentifier;
    private Region region = Region.cn;
    private boolean enableAppliancePlugin;
    private boolean useMultiViews;
    private boolean logEnabled;

    public WhiteSdkConfiguration(String appIdentifier, boolean log) {
        this.appIdentifier = appIdentifier;
        this.logEnabled = log;
    }

    public void setRegion(Region region) { this.region = region; }
    public void setLog(boolean log) { this.logEnabled = log; }
    public boolean isEnableAppliancePlugin() { return enableAppliancePlugin; }
    public void setEnableAppliancePlugin(boolean enableAppliancePlugin) { this.enableAppliancePlugin = enableAppliancePlugin; }
    public void setUseMultiViews(boolean useMultiViews) { this.useMultiViews = useMultiViews; }
}
