/*
 * Immutable crop outcome: bitmap, uri, error and sample size, with field-by-field equality,
 * hashing and a readable string form.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

public final class CropResult2 {
    public final Bitmap bitmap;
    public final Uri uri;
    public final Exception error;
    public final int sampleSize;

    public CropResult2(Bitmap bitmap, Uri uri, Exception exception, int sampleSize) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.error = exception;
        this.sampleSize = sampleSize;
    }

    /**
     * Compares the three object fields through HashUtil.areEqual, then compares sampleSize by
     * value. Two results are equal only if all four match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CropResult2)) {
            return false;
        }
        CropResult2 result = (CropResult2) obj;
        return HashUtil.areEqual(bitmap, result.bitmap) &&
                       HashUtil.areEqual(uri, result.uri) &&
                       HashUtil.areEqual(error, result.error) &&
                       sampleSize ==
                               result.sampleSize;
    }

    /**
     * Combines the fields in declaration order with multiplier 31, counting a null field as 0. For
     * example, with all three fields null and sampleSize 4: hashCode2 = 0, partial = (0+0)*31 = 0,
     * and the result is (0+0)*31+4 = 4.
     */
    public final int hashCode() {
        int hashCode;
        Bitmap bitmap = this.bitmap;
        int errorHash = 0;
        int hashCode2 = (bitmap == null ? 0 : bitmap.hashCode()) * 31;
        Uri uri = this.uri;
        if (uri == null) {
            hashCode = 0;
        }
        else {
            hashCode = uri.hashCode();
        }
        int partial = (hashCode2 + hashCode) * 31;
        Exception error = this.error;
        if (error != null) {
            errorHash = error.hashCode();
        }
        return ((partial + errorHash) * 31) + this.sampleSize;
    }

    /**
     * Null fields print as "null", e.g. Result(bitmap=null, uri=null, error=null, sampleSize=1).
     */
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("Result(bitmap=");
        sb2.append(this.bitmap);
        sb2.append(", uri=");
        sb2.append(this.uri);
        sb2.append(", error=");
        sb2.append(this.error);
        sb2.append(", sampleSize=");
        sb2.append(this.sampleSize);
        sb2.append(")");
        return sb2.toString();
    }
}
