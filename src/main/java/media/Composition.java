/*
 * Holds a canvas size and an ordered list of layers, where each LayerInfo pairs a name and a
 * reference id with its list of per-frame layer.Transform values. Both constructors store the
 * lists they are given without copying them, so later changes the caller makes show through
 * getLayers and getFrames.
 */
package media;

import android.util.Size;

import java.util.List;

/**
 * An animation as layers over a canvas of a fixed size; each layer holds one transform a frame.
 */
public class Composition {

    public static class LayerInfo {
        private final String name;
        private final String refId;
        private final List<layer.Transform> frames;

        public LayerInfo(String name, String refId, List<layer.Transform> frames) {
            this.name = name;
            this.refId = refId;
            this.frames = frames;
        }

        public String getName() {
            return name;
        }

        public String getRefId() {
            return refId;
        }

        public List<layer.Transform> getFrames() {
            return frames;
        }
    }

    private final Size size;
    private final List<LayerInfo> layers;

    public Composition(Size size, List<LayerInfo> layers) {
        this.size = size;
        this.layers = layers;
    }

    public Size getSize() {
        return size;
    }

    public List<LayerInfo> getLayers() {
        return layers;
    }
}
