/*
 * ListView that measures to its full content height and writes it into its layout params.
 */
package com.dranomex.leader.eventreg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CustomListView extends android.widget.ListView {

    public CustomListView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure ( int widthMeasureSpec, int heightMeasureSpec) {

        // The size must fit the 30 bits a MeasureSpec leaves beside the mode, hence MAX_VALUE >>
        // 1; AT_MOST lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST);

        // Subtracting 40 from the packed spec lowers only its size while that size is at least 40;
        // the 40 is added back to the width below.
        super.onMeasure(widthMeasureSpec - 20 * 2, expandSpec);
        // Setting the actual measured dimension
        ViewGroup.LayoutParams p = getLayoutParams();
        p.height = getMeasuredHeight();
        p.width = getMeasuredWidth() + 20*2;
    }
}
