/*
 * TimePicker whose final onInterceptTouchEvent always returns false, so it never takes touches
 * from its child views and subclasses cannot change that.
 */
package com.dranomex.leader.eventreg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TimePicker;

public class CustomTimePicker extends TimePicker {
    public CustomTimePicker(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
