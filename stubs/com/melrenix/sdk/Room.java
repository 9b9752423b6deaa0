// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): a joined room. The room server is kept on this device: it holds the pages and the member
// state and answers on the main thread. Strokes are not rendered, so there is nothing to undo.
package com.melrenix.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.melrenix.sdk.domain.MemberState;
import com.melrenix.sdk.domain.Promise;
import com.melrenix.sdk.domain.RoomPhase;
import com.melrenix.sdk.domain.RoomState;
import com.melrenix.sdk.domain.SDKError;
import com.melrenix.sdk.domain.Scene;
import com.melrenix.sdk.domain.SceneState;

import java.util.ArrayList;
import java.util.List;

public class Room {
    private static final String CONTEXT_PATH = "/";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RoomListener listener;
    private final WhiteboardView view;
    private final List<String> scenes = new ArrayList<>();
    private int index;
    private int nextName = 1;
    private MemberState memberState = new MemberState();
    private RoomPhase phase = RoomPhase.connecting;

    Room(RoomListener listener, WhiteboardView view) {
        this.listener = listener;
        this.view = view;
        scenes.add(String.valueOf(nextName++));
    }

    void setPhase(RoomPhase phase) {
        this.phase = phase;
        if (listener != null) listener.onPhaseChanged(phase);
    }

    public MemberState getMemberState() { return memberState; }

    public void setMemberState(MemberState state) {
        memberState = state;
        handler.post(() -> { if (listener != null) listener.onRoomStateChanged(new RoomState(state)); });
    }

    private SceneState sceneState() {
        Scene[] list = new Scene[scenes.size()];
        for (int i = 0; i < list.length; i++) list[i] = new Scene(scenes.get(i));
        return new SceneState(list, index, CONTEXT_PATH);
    }

    public void getSceneState(Promise<SceneState> promise) {
        SceneState state = sceneState();
        handler.post(() -> promise.then(state));
    }

    /** Appends a page after the last one; the shown page stays. */
    public void addPage() {
        scenes.add(String.valueOf(nextName++));
    }

    public void nextPage(Promise<Boolean> promise) { movePage(index + 1, promise); }

    public void prevPage(Promise<Boolean> promise) { movePage(index - 1, promise); }

    private void movePage(int target, Promise<Boolean> promise) {
        boolean moved = target >= 0 && target < scenes.size();
        if (moved) index = target;
        handler.post(() -> promise.then(moved));
    }

    private int indexOf(String scenePath) {
        if (scenePath == null) return -1;
        return scenes.indexOf(scenePath.substring(scenePath.lastIndexOf('/') + 1));
    }

    public void setScenePath(String scenePath, Promise<Boolean> promise) {
        int target = indexOf(scenePath);
        if (target < 0) {
            handler.post(() -> promise.catchEx(new SDKError("SceneNotFound: " + scenePath)));
            return;
        }
        index = target;
        handler.post(() -> promise.then(true));
    }

    /** A page's image at the board's size: the board's white background. */
    public void getSceneSnapshotImage(String scenePath, Promise<Bitmap> promise) {
        if (indexOf(scenePath) < 0) {
            handler.post(() -> promise.catchEx(new SDKError("SceneNotFound: " + scenePath)));
            return;
        }
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        handler.post(() -> promise.then(bitmap));
    }

    public void cleanScene(boolean retainPpt) {}

    public void undo() {}

    public void redo() {}

    public void disconnect(Promise<Object> promise) {
        handler.post(() -> {
            if (phase != RoomPhase.disconnected) {
                setPhase(RoomPhase.disconnecting);
                setPhase(RoomPhase.disconnected);
            }
            if (promise != null) promise.then(null);
        });
    }
}
