/*
 * Image button that gives itself a circular mainFabColor background in its constructor and keeps a
 * disabled flag that starts true.
 */
package com.dranomex.leader.eventreg.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.dranomex.leader.eventreg.R;

import unnamed.EventConfig;

public class GradientImageButton extends AppCompatImageButton {

    public boolean isDisabled = true;

    public GradientImageButton(Context context, AttributeSet attrs) {

        super(context, attrs);

        int colorA = context.getResources().getColor(R.color.mainFabColor);
        int colorB = context.getResources().getColor(R.color.mainFabColor);

        int COLORS [] = new int[2];

        COLORS[0] = colorA;
        COLORS[1] = colorB;

        GradientDrawable drawable =
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        COLORS);

// Circular design
        float sd = context.getResources().getDimension(R.dimen.mainFabSize) / 2;

        // The radius is half of mainFabSize, so a square view of that size becomes a circle; a
        // size of 56 gives radius 28 at every corner.
        drawable.setCornerRadii(new float[]{
                sd,sd,
                sd,sd,
                sd,sd,
                sd,sd
        });

// Set the background
        setBackground(drawable);
    }

    public void setDisabled(final boolean isDisabled) {

        this.isDisabled = isDisabled;
    }

    public void setDisabled(EventConfig data) {

        // The flag is the inverse of hasExhibitors(), so a config with exhibitors clears it.
        this.isDisabled = !data.hasExhibitors();
    }

}
