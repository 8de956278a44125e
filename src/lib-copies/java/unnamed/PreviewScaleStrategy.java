/*
 * Scores how well a preview size suits a wanted size, and places the scaled preview inside that
 * size. Mode 0 scales with scaleCrop, mode 1 with scaleFit, and any other mode compares the raw
 * sizes. A higher score means a better match. A preview with zero or negative width or height
 * scores 0, which also keeps its width out of any divisor.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

public final class PreviewScaleStrategy extends ScaleStrategy {
    public final int mode;

    public PreviewScaleStrategy(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final float score(Size2 previewSize, Size2 maxSize) {
        switch (mode) {
            case 0: {
                if (previewSize.width <= 0 || previewSize.height <= 0) {
                    return 0.0f;
                }
                Size2 adjustedSize = previewSize.scaleCrop(maxSize);
                float scaledWidthRatio = (((float) adjustedSize.width) * 1.0f);
                float widthReduction = scaledWidthRatio / ((float) previewSize.width);
                // Width penalty from r = adjusted width / preview width. Above 1 it becomes
                // (1/r)^1.1, so r = 2 gives about 0.467; at or below 1 the penalty is r itself.
                float widthPenalty = (widthReduction > 1.0f ? (float) Math.pow(1.0f / widthReduction, 1.1) : widthReduction);
                float widthLoss = (scaledWidthRatio / ((float) maxSize.width));
                float totalLoss = (widthLoss + ((((float) adjustedSize.height) * 1.0f) / ((float) maxSize.height)));
                // The penalty is divided by the square of the summed width and height ratios to
                // maxSize. If the adjusted size equals maxSize and r is 1, the sum is 2 and the
                // score is 0.25.
                return 1.0f / totalLoss / totalLoss * widthPenalty;
            }
            case 1: {
                if (previewSize.width <= 0 || previewSize.height <= 0) {
                    return 0.0f;
                }
                Size2 crop = previewSize.scaleFit(maxSize);
                float newWidth = (float) crop.width;
                float reducedWidth = ((newWidth * 1.0f) / ((float) previewSize.width));
                float widthPenalty = (reducedWidth > 1.0f ? (float) Math.pow((double) (1.0f / reducedWidth), 1.1) : reducedWidth);
                float widthLoss = ((((float) maxSize.width) * 1.0f) / newWidth);
                // Multiplies how many times maxSize exceeds the fitted size on each axis. A fitted
                // size equal to maxSize gives 1, so the score is then just the width penalty.
                float totalLoss = (widthLoss * ((((float) maxSize.height) * 1.0f) / ((float) crop.height)));
                return 1.0f / totalLoss / totalLoss / totalLoss * widthPenalty;
            }
            default: {
                int widths = previewSize.width;
                int heights = previewSize.height;
                if (widths <= 0 || heights <= 0) {
                    return 0.0f;
                }
                int maxWidth = maxSize.width;
                int maxHeight = maxSize.height;
                float widthRatio = ((1.0f * ((float) widths)) / ((float) maxWidth));
                float heightRatio = ((1.0f * ((float) heights)) / ((float) maxHeight));
                float scaleWidth = widthRatio < 1.0f ? 1.0f / widthRatio : widthRatio;
                float scaleHeight = heightRatio < 1.0f ? 1.0f / heightRatio : heightRatio;
                // Each ratio is folded to at least 1. For 640x480 against 1280x720 the ratios are
                // 2 and 1.5, giving a scaleScore of 1/3.
                float scaleScore = 1.0f / scaleWidth / scaleHeight;
                float aspectScale = (((1.0f * ((float) widths)) / ((float) heights)) / ((1.0f * ((float) maxWidth)) / ((float) maxHeight)));
                float aspectPenalty = (aspectScale < 1.0f ? 1.0f / aspectScale : aspectScale);
                // Aspect mismatch counts cubed. 4:3 against 16:9 folds to 1.333, cubed about 2.37,
                // so that example scores 0.1406.
                return 1.0f / aspectPenalty / aspectPenalty / aspectPenalty * scaleScore;
            }
        }
    }

    @Override
    public final Rect previewRect(Size2 previewSize, Size2 maxSize) {
        switch (mode) {
            case 0:
                Size2 adjustedSize = previewSize.scaleCrop(maxSize);
                Log.i("xk", "Preview: " + previewSize + "; Scaled: " + adjustedSize + "; Want: " + maxSize);
                // Half the overflow is shifted off each side, so a scaled 1920x1080 in a wanted
                // 1280x1080 gives the rectangle -320, 0, 1600, 1080. When the overflow is odd,
                // integer division rounds the shift toward zero.
                int adjustedHalfWidth = (adjustedSize.width - maxSize.width) / 2;
                int halfHeightDiff = (adjustedSize.height - maxSize.height) / 2;
                return new Rect(-adjustedHalfWidth, -halfHeightDiff, adjustedSize.width - adjustedHalfWidth, adjustedSize.height - halfHeightDiff);
            case 1:
                Size2 crop = previewSize.scaleFit(maxSize);
                Log.i("xk", "Preview: " + previewSize + "; Scaled: " + crop + "; Want: " + maxSize);
                int halfPreview = (crop.width - maxSize.width) / 2;
                int halfPreviewV = (crop.height - maxSize.height) / 2;
                return new Rect(-halfPreview, -halfPreviewV, crop.width - halfPreview, crop.height - halfPreviewV);
            default:
                // Other modes skip scaling and fill exactly the wanted area from the origin.
                return new Rect(0, 0, maxSize.width, maxSize.height);
        }
    }
}
