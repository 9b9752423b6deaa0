// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the pages of a room and the one shown.
package com.melrenix.sdk.domain;

public class SceneState {
    private final Scene[] scenes;
    private final int index;
    private final String contextPath;
    private final String scenePath;

    public SceneState(Scene[] scenes, int index, String contextPath) {
        this.scenes = scenes;
        this.index = index;
        this.contextPath = contextPath;
        this.scenePath = (contextPath.endsWith("/") ? contextPath : contextPath + "/") + scenes[index].getName();
    }

    public Scene[] getScenes() { return scenes; }
    public int getIndex() { return index; }
    public String getContextPath() { return contextPath; }
    public String getScenePath() { return scenePath; }
}
