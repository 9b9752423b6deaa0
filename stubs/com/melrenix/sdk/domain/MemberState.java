// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the drawing tool of the local member.
package com.melrenix.sdk.domain;

public class MemberState {
    private String currentApplianceName = "pencil";
    private int[] strokeColor = new int[] {0, 0, 0};
    private Double strokeWidth = 4.0;
    private Double strokeOpacity = 1.0;
    private StrokeType strokeType = StrokeType.Normal;

    public String getCurrentApplianceName() { return currentApplianceName; }
    public void setCurrentApplianceName(String currentApplianceName) { this.currentApplianceName = currentApplianceName; }
    public int[] getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int[] strokeColor) { this.strokeColor = strokeColor; }
    public Double getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(Double strokeWidth) { this.strokeWidth = strokeWidth; }
    public void setStrokeOpacity(Double strokeOpacity) { this.strokeOpacity = strokeOpacity; }
    public void setStrokeType(StrokeType strokeType) { this.strokeType = strokeType; }
}
