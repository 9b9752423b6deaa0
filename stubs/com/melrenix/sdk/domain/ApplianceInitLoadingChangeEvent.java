// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the loading progress of the drawing-tool plug-in.
package com.melrenix.sdk.domain;

public class ApplianceInitLoadingChangeEvent {
    private final Boolean loading;
    private final String phase;
    private final String status;

    public ApplianceInitLoadingChangeEvent(Boolean loading, String phase, String status) {
        this.loading = loading;
        this.phase = phase;
        this.status = status;
    }

    public Boolean getLoading() { return loading; }
    public String getPhase() { return phase; }
    public String getStatus() { return status; }
}
