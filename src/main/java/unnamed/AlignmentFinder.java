/*
 * Confirms a horizontal candidate by scanning the same column up and down for a dark run between
 * light runs, then merges it with a nearby earlier centre or records it. crossCheckStateCount is
 * reused by every vertical check, so one instance serves one scan at a time.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;

/**
 * Looks for a QR code's alignment pattern (a black square in a white ring in a black ring,
 * 1:1:1 across) in a window of the image. Found centres are kept, each as a point with its module
 * size in x.
 */
public final class AlignmentFinder {
    public final BitMatrix image;
    public final ArrayList possibleCenters = new ArrayList(5);
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    public final float moduleSize;
    public final ResultPointCallback resultPointCallback;
    private final int[] crossCheckStateCount = new int[3];

    public AlignmentFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize,
                           ResultPointCallback resultPointCallback) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.resultPointCallback = resultPointCallback;
    }

    /**
     * Finds the middle of the centre run from the index just past the last run: runs 2, 3, 2
     * ending at 20 give 20 - 2 - 1.5 = 16.5.
     */
    private static float centerFromEnd(int[] stateCount, int end) {
        return (end - stateCount[2]) - stateCount[1] / 2.0f;
    }

    /** True when each of the three runs is within half a module of the module size. */
    public boolean foundPatternCross(int[] stateCount) {
        float maxVariance = moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            // With moduleSize 4 the limit is 2, so each run must be 3, 4 or 5 pixels long.
            if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts the dark run through startI in column centerJ, upward and then downward, plus the
     * light run on each side. Any run beyond maxCount, or reaching the top or bottom edge while
     * still in the dark run, gives NaN; otherwise it returns the centre row.
     */
    private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
        int maxI = image.getHeight();
        int[] stateCount = crossCheckStateCount;
        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;
        int i = startI;
        while (i >= 0 && image.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            i--;
        }
        if (i < 0 || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (i >= 0 && !image.get(centerJ, i) && stateCount[0] <= maxCount) {
            stateCount[0]++;
            i--;
        }
        if (stateCount[0] > maxCount) {
            return Float.NaN;
        }
        // Restarts one row below the start, which the upward pass already counted.
        i = startI + 1;
        while (i < maxI && image.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            i++;
        }
        if (i == maxI || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (i < maxI && !image.get(centerJ, i) && stateCount[2] <= maxCount) {
            stateCount[2]++;
            i++;
        }
        if (stateCount[2] > maxCount) {
            return Float.NaN;
        }
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        // Rejects a total 40% or more away from the horizontal one: with 9, totals from 6 to 12
        // pass.
        if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= 2 * originalStateCountTotal) {
            return Float.NaN;
        }
        return foundPatternCross(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
    }

    /**
     * Checks the candidate ending at column j of row i vertically. A centre seen before is
     * returned, averaged with this one; a new one is stored and reported, and null is returned.
     */
    public ResultPoint handlePossibleCenter(int i, int j, int[] stateCount) {
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        float centerJ = centerFromEnd(stateCount, j);
        // A vertical run may be up to twice the horizontal middle run.
        float centerI = crossCheckVertical(i, (int) centerJ, 2 * stateCount[1], stateCountTotal);
        if (!Float.isNaN(centerI)) {
            // Runs 3, 4, 2 give 9 pixels and a module of 3, which is also how close both
            // coordinates must lie to an earlier centre.
            float estimatedModuleSize = stateCountTotal / 3.0f;
            for (Object item : possibleCenters) {
                ScaledPoint center = (ScaledPoint) item;
                if (Math.abs(centerI - center.getY()) <= estimatedModuleSize
                        && Math.abs(centerJ - center.getX()) <= estimatedModuleSize) {
                    float moduleSizeDiff = Math.abs(estimatedModuleSize - center.x);
                    if (moduleSizeDiff <= 1.0f || moduleSizeDiff <= center.x) {
                        // The merged point is returned but not stored; possibleCenters keeps the
                        // earlier one.
                        return new ScaledPoint((center.getX() + centerJ) / 2.0f, (center.getY() + centerI) / 2.0f,
                                (center.x + estimatedModuleSize) / 2.0f, 1);
                    }
                }
            }
            ScaledPoint point = new ScaledPoint(centerJ, centerI, estimatedModuleSize, 1);
            possibleCenters.add(point);
            // The callback, when given, hears of each newly stored centre.
            if (resultPointCallback != null) {
                resultPointCallback.foundPossibleResultPoint(point);
            }
        }
        return null;
    }
}
