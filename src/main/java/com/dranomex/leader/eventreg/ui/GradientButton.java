/*
 * Button whose applyGradientColor replaces its background with a single-color rounded rectangle.
 */
package com.dranomex.leader.eventreg.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.dranomex.leader.eventreg.R;

public class GradientButton
        extends AppCompatButton
{

    public final Context context;

    public GradientButton(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        if(this.isInEditMode()) return;
    }

    public final void applyGradientColor(int gradientColor) {

        // Both stops use the same color, so the LEFT_RIGHT gradient renders as a solid fill.
        int COLORS[] = new int[2];

        COLORS[0] = gradientColor;
        COLORS[1] = gradientColor;

        GradientDrawable drawable =
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        COLORS);

        float sd = this.context.getResources().getDimension(R.dimen.defaultCornerRadius);

        // The eight values are x and y radii for the top-left, top-right, bottom-right and
        // bottom-left corners, all set to defaultCornerRadius.
        drawable.setCornerRadii(new float[]{
                sd,sd,
                sd,sd,
                sd,sd,
                sd,sd
        });

// Set the background
        setBackground(drawable);
    }

}
