package layer;

import android.graphics.Matrix;

/**
 * A layer's state in one frame: its opacity (0 to 1) and its placement.
 */
public class Transform {
    private final double alpha;
    private final Matrix matrix;

    public Transform(double alpha, Matrix matrix) {
        this.alpha = alpha;
        this.matrix = matrix;
    }

    public double getAlpha() {
        return alpha;
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
