/*
 * View that draws one horizontal red line across its full width at half its height.
 */
package com.dranomex.leader.eventreg.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CustomBarcodeView extends View {


    public final Paint linePaint;
    public final Paint clearPaint;

    public CustomBarcodeView(final Context context, final AttributeSet attrs ) {
        super(context, attrs);

        new Path();
        Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics())).intValue();

        linePaint = new Paint();
        linePaint.setColor(0xFFFF0000);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics()));
        // Alpha 240 of 255 replaces the opaque alpha set by the color above, leaving the line
        // slightly see-through.
        linePaint.setAlpha(240);

        clearPaint = new Paint();
        // Fully transparent color.
        clearPaint.setColor(0x00000000);
        clearPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics()));

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The line is recomputed from the current size on each draw: a 300 px tall view gets it at
        // y = 150.
        canvas.drawLine(0, getHeight()/2f, getWidth(), getHeight()/2f, linePaint);
    }
}
