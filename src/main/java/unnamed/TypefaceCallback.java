/*
 * Single-method callback that receives a Typeface through onTypefaceLoaded.
 */
package unnamed;

import android.graphics.Typeface;

public interface TypefaceCallback {

    public abstract void onTypefaceLoaded(Typeface typeface);

}
