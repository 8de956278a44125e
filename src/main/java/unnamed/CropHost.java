package unnamed;

import android.net.Uri;

import com.canhub.cropper.CropImageView;

/**
 * The crop screen: the picked image and the view that crops it.
 */
public abstract class CropHost {
    public Uri cropImageUri;
    public CropImageView cropImageView;

    /** Finishes the screen with no cropped image. */
    public abstract void setResultCancelled();
}
