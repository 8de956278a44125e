/*
 * Immutable result of a crop: the output URI, the bitmap, the sample size, the rotation, both flip
 * flags and any error. It has field-by-field equality, a matching hash and a text form.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

public final class CropResult {
    public final Uri uri;
    public final Bitmap bitmap;
    public final int sampleSize;
    public final int degreesRotated;
    public final boolean flipHorizontally;
    public final boolean flipVertically;
    public final Exception error;
    
    public CropResult(Uri uri, Bitmap bitmap, int sampleSize, int degreesRotated, boolean flipHorizontally, boolean flipVertically, Exception error) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.sampleSize = sampleSize;
        this.degreesRotated = degreesRotated;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        this.error = error;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CropResult)) {
            return false;
        } else {
            CropResult result = (CropResult)other;
            // uri.equals is called directly, so this object's uri must be non-null, while bitmap
            // and error may be null because they go through HashUtil.equal.
            if (!this.uri.equals(result.uri)) {
                return false;
            } else if (!HashUtil.equal(this.bitmap, result.bitmap)) {
                return false;
            } else if (this.sampleSize != result.sampleSize) {
                return false;
            } else if (this.degreesRotated != result.degreesRotated) {
                return false;
            } else if (this.flipHorizontally != result.flipHorizontally) {
                return false;
            } else if (this.flipVertically != result.flipVertically) {
                return false;
            } else {
                return HashUtil.equal(this.error, result.error);
            }
        }
    }
    
    @Override
    public int hashCode() {
        // Like equals, this needs a non-null uri; a null bitmap or error hashes as 0.
        int uriHash = this.uri.hashCode();
        int bitmapHash = this.bitmap == null ? 0 : this.bitmap.hashCode();
        int errorHash = this.error == null ? 0 : this.error.hashCode();
        // Folds the fields with multiplier 31 in the same order equals checks them, and maps each
        // flag to 1231 or 1237 as Boolean.hashCode does. With both flags false the last two steps
        // add 1237 each.
        return (((((uriHash * 31 + bitmapHash) * 31 + this.sampleSize) * 31 + this.degreesRotated) * 31
        + (flipHorizontally ? 1231 : 1237)) * 31 + (flipVertically ? 1231 : 1237)) * 31 + errorHash;
    }
    
    @Override
    public String toString() {
        // The sample size is printed under the label loadSampleSize.
        return "Result(uri=" + uri + ", bitmap=" + bitmap + ", loadSampleSize=" + sampleSize + ", degreesRotated=" + degreesRotated
                + ", flipHorizontally=" + flipHorizontally + ", flipVertically=" + flipVertically + ", error=" + error + ")";
    }
}
