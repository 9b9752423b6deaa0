// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): what a joined room reports.
package com.melrenix.sdk;

import com.melrenix.sdk.domain.RoomPhase;
import com.melrenix.sdk.domain.RoomState;

public interface RoomListener {
    void onPhaseChanged(RoomPhase phase);

    void onRoomStateChanged(RoomState state);

    void onDisconnectWithError(Exception e);

    void onKickedWithReason(String reason);

    void onCanUndoStepsUpdate(long canUndoSteps);

    void onCanRedoStepsUpdate(long canRedoSteps);

    void onCatchErrorWhenAppendFrame(long userId, Exception error);
}
