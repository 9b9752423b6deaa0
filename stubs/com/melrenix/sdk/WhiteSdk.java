// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): one SDK instance bound to a board view. Joining connects to the room kept on this device.
package com.melrenix.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrenix.sdk.domain.ApplianceInitLoadingChangeEvent;
import com.melrenix.sdk.domain.Promise;
import com.melrenix.sdk.domain.RoomPhase;
import com.melrenix.sdk.domain.SDKError;

public class WhiteSdk {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WhiteboardView view;
    private final WhiteSdkConfiguration configuration;
    private CommonCallback commonCallback;
    private Room room;

    public WhiteSdk(WhiteboardView view, Context context, WhiteSdkConfiguration configuration) {
        this.view = view;
        this.configuration = configuration;
    }

    public void setCommonCallbacks(CommonCallback callback) {
        commonCallback = callback;
    }

    public void joinRoom(RoomParams params, RoomListener listener, Promise<Room> promise) {
        if (params.getUuid() == null || params.getUuid().isEmpty() || params.getRoomToken() == null || params.getRoomToken().isEmpty()) {
            handler.post(() -> promise.catchEx(new SDKError("InvalidRoomParams")));
            return;
        }
        Room joined = new Room(listener, view);
        room = joined;
        // This stub never reaches a room server: whatever the token, the room passes through
        // connecting to connected and the promise resolves on the next main-thread turn, whereas
        // the SDK first connects to its room server.
        handler.post(() -> {
            joined.setPhase(RoomPhase.connecting);
            joined.setPhase(RoomPhase.connected);
            promise.then(joined);
            if (configuration.isEnableAppliancePlugin() && commonCallback != null) {
                commonCallback.onApplianceInitLoadingChange(new ApplianceInitLoadingChangeEvent(false, "loaded", "success"));
            }
        });
    }

    public void leaveRoom(Promise<Object> promise) {
        Room current = room;
        room = null;
        if (current == null) {
            handler.post(() -> promise.then(null));
            return;
        }
        current.disconnect(promise);
    }
}
