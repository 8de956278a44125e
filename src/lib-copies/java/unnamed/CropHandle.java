/*
 * Moves one side of a crop rectangle, keeping it inside an image rectangle, within minimum and
 * maximum sizes and, when a ratio is given, at a fixed width-to-height ratio. The constructor
 * takes the size limits from LayoutMetrics and records in offset how far the touch point sits from
 * the anchored edge or centre. Each adjust method clamps one incoming coordinate, may change
 * offset, and writes only its own side of cropRect. offset's coordinates are the only handle state
 * the adjust methods change, so they carry over between calls. The static fit methods reshape a
 * rectangle to a ratio about its centre and slide it back inside the image.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

public final class CropHandle {

    public final Anchor anchor;
    /**
     * Size limits are copied once from LayoutMetrics at construction, so later metric changes do
     * not reach this handle.
     */
    public final float minWidth;
    public final float minHeight;
    public final float maxWidth;
    public final float maxHeight;
    /**
     * Gap from the touch point to the anchored coordinate; an axis the anchor does not control
     * stays 0. The adjust methods subtract overshoot amounts from it.
     */
    public final PointF offset;

    public CropHandle(
            Anchor anchor,
            LayoutMetrics metrics,
            float touchOffsetX, float touchOffsetY) {
        this.anchor = anchor;
        minWidth = metrics.getMinCropWidth();
        minHeight = metrics.getMinCropHeight();
        maxWidth = metrics.getMaxCropWidth();
        maxHeight = metrics.getMaxCropHeight();
        offset = new PointF(0f, 0f);

        RectF cropRect = metrics.getCropRect();
        float offX = 0f, offY = 0f;
        // Example: TOP_LEFT with cropRect.left 100, top 50 and a touch at (90, 45) gives offset
        // (10, 5). An anchor outside the listed cases throws InvalidAnchorException, and a null
        // anchor throws NullPointerException from the switch itself.
        switch (anchor) {
            case TOP_LEFT:
                offX = cropRect.left - touchOffsetX;
                offY = cropRect.top - touchOffsetY;
                break;
            case TOP_RIGHT:
                offX = cropRect.right - touchOffsetX;
                offY = cropRect.top - touchOffsetY;
                break;
            case BOTTOM_LEFT:
                offX = cropRect.left - touchOffsetX;
                offY = cropRect.bottom - touchOffsetY;
                break;
            case BOTTOM_RIGHT:
                offX = cropRect.right - touchOffsetX;
                offY = cropRect.bottom - touchOffsetY;
                break;
            case LEFT:
                offX = cropRect.left - touchOffsetX;
                break;
            case TOP:
                offY = cropRect.top - touchOffsetY;
                break;
            case RIGHT:
                offX = cropRect.right - touchOffsetX;
                break;
            case BOTTOM:
                offY = cropRect.bottom - touchOffsetY;
                break;
            case CENTER:
                offX = cropRect.centerX() - touchOffsetX;
                offY = cropRect.centerY() - touchOffsetY;
                break;
            default:
                throw new InvalidAnchorException();
        }
        offset.x = offX;
        offset.y = offY;
    }

    /**
     * Sets the width to forcedWidth times the current height, trimming or growing both sides
     * equally so the centre x stays put, then shifts the rect horizontally into imageRect.
     * Example: a 200 by 100 rect with forcedWidth 1.5 becomes 150 wide, inset 25 on each side. If
     * the new width exceeds the image width, the right-edge shift runs last and wins, leaving left
     * outside the image. Top and bottom are not touched.
     */
    public static void fitWidthToRatio(RectF cropRect,
                                       RectF imageRect,
                                       float forcedWidth) {
        float newWidth = forcedWidth * cropRect.height();
        float margin = (cropRect.width() - newWidth) / 2.0f;
        cropRect.inset(margin, 0f);

        float left = cropRect.left;
        float leftLimit = imageRect.left;
        if (left < leftLimit)
            cropRect.offset(leftLimit - left, 0f);

        float right = cropRect.right;
        float rightLimit = imageRect.right;
        if (right > rightLimit)
            cropRect.offset(rightLimit - right, 0f);
    }

    /**
     * Vertical counterpart of fitWidthToRatio, except that the new height is width divided by
     * forcedHeight, so forcedHeight acts as a width-to-height ratio: a 300-wide rect with 1.5
     * becomes 200 tall. Only top and bottom move, and the bottom shift runs last.
     */
    public static void fitHeightToRatio(RectF cropRect,
                                        RectF imageRect,
                                        float forcedHeight) {
        float newHeight = cropRect.width() / forcedHeight;
        float margin = (cropRect.height() - newHeight) / 2.0f;
        cropRect.inset(0f, margin);

        float top = cropRect.top;
        float topLimit = imageRect.top;
        if (top < topLimit)
            cropRect.offset(0f, topLimit - top);

        float bottom = cropRect.bottom;
        float bottomLimit = imageRect.bottom;
        if (bottom > bottomLimit)
            cropRect.offset(0f, bottomLimit - bottom);
    }

    /**
     * Clamps a dragged bottom edge and stores it in cropRect.bottom. The order of the checks
     * decides which limit wins: the image edge beats minHeight, the size limits run before the
     * ratio rules, and the ratio rules run last. Only bottom is written, so when aspectRatio is
     * positive the matching width is computed but not applied here.
     */
    public void adjustBottom(RectF cropRect, float touchY,
                             RectF imageRect,
                             int maxOutputHeight,
                             float dragFriction,
                             float aspectRatio,
                             boolean lockLeft,
                             boolean lockRight) {
        // Example: maxOutputHeight 1000 and touchY 1021 give touchY 1020 and lower offset.y by
        // about 18.2.
        if (touchY > maxOutputHeight) {
            // Dampen movement past the limit
            float delta = touchY - maxOutputHeight;
            touchY = maxOutputHeight + (delta / 1.05f);
            offset.y -= (touchY - maxOutputHeight) / 1.1f;
        }

        float imageBottom = imageRect.bottom;
        // Past the image, offset.y also drops by half the remaining overshoot; the touch itself is
        // clamped by the snap below.
        if (touchY > imageBottom)
            offset.y -= (touchY - imageBottom) / 2.0f;

        // The difference is negative for any touch below the image, so this also clamps such a
        // touch to imageBottom.
        if ((imageBottom - touchY) < dragFriction)
            touchY = imageBottom; // Snap to the image edge

        float top = cropRect.top;
        float height = touchY - top;
        // Example: top 100 and minHeight 50 raise touchY 120 to 150.
        if (height < minHeight)
            touchY = top + minHeight;

        height = touchY - top;
        if (height > maxHeight)
            touchY = top + maxHeight;

        // Re-applied after the size limits so the image edge wins: top 900, imageBottom 1000 and
        // minHeight 150 give 1050, then 1000, leaving a 100-tall rect.
        height = imageBottom - touchY;
        if (height < dragFriction)
            touchY = imageBottom;

        // Only a positive aspectRatio, read as width over height, turns on the ratio rules; width
        // here is the width the ratio implies for the new height.
        if (aspectRatio > 0f) {
            height = touchY - top;
            float width = aspectRatio * height;
            // Example: top 0, ratio 2, minWidth 100 and touchY 40 give width 80, so touchY becomes
            // 50 and width 100, unless 50 lies past imageBottom.
            if (width < minWidth) {
                touchY = top + minWidth / aspectRatio;
                touchY = Math.min(imageBottom, touchY);
                width = touchY - cropRect.top;
                width *= aspectRatio;
            }

            if (width > maxWidth) {
                touchY = cropRect.top + (maxWidth / aspectRatio);
                touchY = Math.min(imageRect.bottom, touchY);
                width = touchY - cropRect.top;
                width *= aspectRatio;
            }

            // With both locks the bottom stops where the implied width equals the image width: top
            // 100, image width 400 and ratio 2 allow at most 300.
            if (lockLeft && lockRight) {
                float maxTouchY = imageRect.bottom;
                float widthLimited = cropRect.top + imageRect.width() / aspectRatio;
                touchY = Math.min(touchY, Math.min(maxTouchY, widthLimited));
            } else {
                // lockLeft measures the width leftward from cropRect.right; if that passes
                // imageRect.left, the height shrinks until the width just reaches it.
                if (lockLeft) {
                    float rightMinusLeft = cropRect.right - width;
                    if (rightMinusLeft < imageRect.left) {
                        touchY = cropRect.top + (cropRect.right - imageRect.left) / aspectRatio;
                        touchY = Math.min(imageRect.bottom, touchY);
                        width = touchY - cropRect.top;
                        width *= aspectRatio;
                    }
                }

                // lockRight measures the width rightward from cropRect.left and can only decrease
                // touchY, never increase it.
                if (lockRight) {
                    float leftPlusWidth = cropRect.left + width;
                    if (leftPlusWidth > imageRect.right) {
                        float denom = (imageRect.right - cropRect.left) / aspectRatio;
                        denom += cropRect.top;
                        float limit = Math.min(imageRect.bottom, denom);
                        touchY = Math.min(touchY, limit);
                    }
                }
            }
        }

        cropRect.bottom = touchY;
    }

    /**
     * Horizontal mirror of adjustBottom for the left edge; the ratio checks use the image's
     * vertical room instead, and only cropRect.left is written.
     */
    public void adjustLeft(RectF cropRect, float touchX,
                           RectF imageRect,
                           float dragFriction,
                           float aspectRatio,
                           boolean lockBottom,
                           boolean lockTop) {
        // Here the overshoot is measured from 0: touchX -21 becomes -20, and offset.x rises by
        // about 18.2 because the subtracted value is negative.
        if (touchX < 0f) {
            // Dampen movement past the limit
            touchX = touchX / 1.05f;
            offset.x -= touchX / 1.1f;
        }

        float left = imageRect.left;
        // A touch left of the image raises offset.x by half the gap.
        if (touchX < left)
            offset.x -= (touchX - left) / 2.0f;

        float delta = touchX - left;
        if (delta < dragFriction)
            touchX = left; // Snap to the image edge

        float right = cropRect.right;
        float width = right - touchX;
        if (width < minWidth)
            touchX = right - minWidth;

        width = right - touchX;
        if (width > maxWidth)
            touchX = right - maxWidth;

        width = touchX - imageRect.left;
        if (width < dragFriction)
            touchX = imageRect.left;

        if (aspectRatio > 0f) {
            width = right - touchX;
            float height = width / aspectRatio;
            if (height < minHeight) {
                // Example: right 300, ratio 2 and minHeight 50 need width 100, so touchX becomes
                // 200, or imageRect.left if that is larger.
                touchX = Math.max(imageRect.left, right - minHeight * aspectRatio);
                width = cropRect.right - touchX;
                height = width / aspectRatio;
            }

            if (height > maxHeight) {
                touchX = cropRect.right - (maxHeight * aspectRatio);
                touchX = Math.max(imageRect.left, touchX);
                width = cropRect.right - touchX;
                height = width / aspectRatio;
            }

            // Both locks cap the width at image height times ratio: right 500, image height 100
            // and ratio 2 keep left at 300 or more.
            if (lockBottom && lockTop) {
                float a = right - (imageRect.height() * aspectRatio);
                a = Math.max(imageRect.left, a);
                touchX = Math.max(touchX, a);
            } else {
                // lockBottom grows the height upward from cropRect.bottom; if that passes
                // imageRect.top, touchX is set outright to the width that fits, while the lockTop
                // branch only moves it right.
                if (lockBottom) {
                    float bottom = cropRect.bottom;
                    float top = imageRect.top;
                    float diff = bottom - height;
                    if (diff < top) {
                        float a = bottom - top;
                        a *= aspectRatio;
                        a = cropRect.right - a;
                        a = Math.max(imageRect.left, a);
                        touchX = a;
                        width = cropRect.right - touchX;
                        height = width / aspectRatio;
                    }
                }

                if (lockTop) {
                    float top = cropRect.top;
                    float bottom = imageRect.bottom;
                    float sum = top + height;
                    if (sum > bottom) {
                        float a = bottom - top;
                        a *= aspectRatio;
                        a = cropRect.right - a;
                        a = Math.max(imageRect.left, a);
                        touchX = Math.max(touchX, a);
                    }
                }
            }
        }

        cropRect.left = touchX;
    }

    /**
     * Mirror of adjustLeft for the right edge, with the same overshoot damping as adjustBottom but
     * measured from maxOutputWidth; only cropRect.right is written.
     */
    public void adjustRight(RectF cropRect, float touchX,
                            RectF imageRect,
                            int maxOutputWidth,
                            float dragFriction,
                            float aspectRatio,
                            boolean lockBottom,
                            boolean lockTop) {
        if (touchX > maxOutputWidth) {
            // Dampen movement past the limit
            float delta = touchX - maxOutputWidth;
            touchX = maxOutputWidth + (delta / 1.05f);
            offset.x -= (touchX - maxOutputWidth) / 1.1f;
        }

        float right = imageRect.right;
        if (touchX > right)
            offset.x -= (touchX - right) / 2.0f;

        float delta = right - touchX;
        if (delta < dragFriction)
            touchX = right; // Snap to the image edge

        float left = cropRect.left;
        float width = touchX - left;
        if (width < minWidth)
            touchX = left + minWidth;

        width = touchX - left;
        if (width > maxWidth)
            touchX = left + maxWidth;

        width = imageRect.right - touchX;
        if (width < dragFriction)
            touchX = imageRect.right;

        if (aspectRatio > 0f) {
            width = touchX - left;
            float height = width / aspectRatio;
            if (height < minHeight) {
                // Example: left 100, ratio 2 and minHeight 50 give touchX 200, capped at
                // imageRect.right.
                touchX = Math.min(right, left + minHeight * aspectRatio);
                width = touchX - cropRect.left;
                height = width / aspectRatio;
            }

            if (height > maxHeight) {
                touchX = Math.min(imageRect.right, cropRect.left + maxHeight * aspectRatio);
                width = touchX - cropRect.left;
                height = width / aspectRatio;
            }

            if (lockBottom && lockTop) {
                float a = imageRect.right;
                // Both locks cap the right edge at cropRect.left plus image height times ratio,
                // and at the image's right edge.
                float b = cropRect.left + imageRect.height() * aspectRatio;
                a = Math.min(a, b);
                touchX = Math.min(touchX, a);
            } else {
                if (lockBottom) {
                    float bottom = cropRect.bottom;
                    float top = imageRect.top;
                    float d = bottom - height;
                    if (d < top) {
                        left = imageRect.right;
                        d = bottom - top;
                        d *= aspectRatio;
                        d += cropRect.left;
                        touchX = Math.min(left, d);
                        d = touchX - cropRect.left;
                        d /= aspectRatio;
                        height = d;
                    }
                }

                if (lockTop) {
                    float top = cropRect.top;
                    float bottom = imageRect.bottom;
                    float sum = top + height;
                    if (sum > bottom) {
                        float a = bottom - top;
                        a *= aspectRatio;
                        a += cropRect.left;
                        a = Math.min(imageRect.right, a);
                        touchX = Math.min(touchX, a);
                    }
                }
            }
        }

        cropRect.right = touchX;
    }

    /**
     * Mirror of adjustBottom for the top edge, with adjustLeft's damping measured from 0; only
     * cropRect.top is written.
     */
    public void adjustTop(RectF cropRect, float touchY,
                          RectF imageRect,
                          float dragFriction,
                          float aspectRatio,
                          boolean lockRight,
                          boolean lockLeft) {
        // Example: touchY -21 becomes -20, and offset.y rises by about 18.2.
        if (touchY < 0f) {
            // Dampen movement past the limit
            touchY = touchY / 1.05f;
            offset.y -= touchY / 1.1f;
        }

        float top = imageRect.top;
        if (touchY < top)
            offset.y -= (touchY - top) / 2.0f;

        float delta = touchY - top;
        if (delta < dragFriction)
            touchY = top; // Snap to the image edge

        float bottom = cropRect.bottom;
        float height = bottom - touchY;
        if (height < minHeight)
            touchY = bottom - minHeight;

        height = bottom - touchY;
        if (height > maxHeight)
            touchY = bottom - maxHeight;

        height = touchY - imageRect.top;
        if (height < dragFriction)
            touchY = imageRect.top;

        if (aspectRatio > 0f) {
            height = bottom - touchY;
            float width = height * aspectRatio;
            if (width < minWidth) {
                // Example: bottom 300, ratio 2 and minWidth 100 give touchY 250, floored at
                // imageRect.top.
                touchY = bottom - minWidth / aspectRatio;
                touchY = Math.max(top, touchY);
                width = cropRect.bottom - touchY;
                width *= aspectRatio;
            }

            if (width > maxWidth) {
                touchY = cropRect.bottom - (maxWidth / aspectRatio);
                touchY = Math.max(imageRect.top, touchY);
                width = cropRect.bottom - touchY;
                width *= aspectRatio;
            }

            // Both locks keep the height within image width over ratio: bottom 300, image width
            // 400 and ratio 2 allow a top no smaller than 100.
            if (lockRight && lockLeft) {
                float a = imageRect.top;
                float b = cropRect.bottom - imageRect.width() / aspectRatio;
                touchY = Math.max(touchY, Math.max(a, b));
            } else {
                // lockRight extends the width leftward from cropRect.right and, if it passes
                // imageRect.left, sets touchY outright; the lockLeft branch below only pushes
                // touchY down.
                if (lockRight) {
                    float right = cropRect.right;
                    float left = imageRect.left;
                    float diff = right - width;
                    if (diff < left) {
                        float a = right - left;
                        a /= aspectRatio;
                        a = cropRect.bottom - a;
                        a = Math.max(imageRect.top, a);
                        touchY = a;
                        width = cropRect.bottom - touchY;
                        width *= aspectRatio;
                    }
                }

                if (lockLeft) {
                    float leftVal = cropRect.left;
                    float rightVal = imageRect.right;
                    float sum = leftVal + width;
                    if (sum > rightVal) {
                        float a = rightVal - leftVal;
                        a /= aspectRatio;
                        a = cropRect.bottom - a;
                        a = Math.max(imageRect.top, a);
                        touchY = Math.max(touchY, a);
                    }
                }
            }
        }

        cropRect.top = touchY;
    }
}
