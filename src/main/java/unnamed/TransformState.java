package unnamed;

/**
 * The nine values of a 3x3 transform matrix, row by row.
 */
public final class TransformState {
    public final float[] values = new float[9];
}
