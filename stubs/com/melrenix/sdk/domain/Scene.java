// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): one page of a room.
package com.melrenix.sdk.domain;

public class Scene {
    private final String name;

    public Scene(String name) { this.name = name; }

    public String getName() { return name; }
}
