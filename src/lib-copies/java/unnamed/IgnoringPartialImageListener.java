/*
 * Returning false from onPartialImage makes ImageDecoder abort and throw the DecodeException
 * instead of keeping a partial image.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class IgnoringPartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
        return false;
    }
}
