package unnamed;

import android.graphics.Typeface;

/**
 * The outcome of a font request: the typeface, or the code of why none was loaded (0 when it was).
 */
public final class TypefaceResult {
    public Typeface typeface;
    public int result;
}
