// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the shape of the multi-view window.
package com.melrenix.sdk.domain;

public class WindowParams {
    private Float containerSizeRatio;
    private Boolean chessboard;

    public WindowParams setContainerSizeRatio(Float containerSizeRatio) { this.containerSizeRatio = containerSizeRatio; return this; }
    public WindowParams setChessboard(Boolean chessboard) { this.chessboard = chessboard; return this; }
}
