/*
 * MaterialButton made non-checkable in its constructor, so taps do not toggle its checked state;
 * setCustomChecked records a state in the checked field instead.
 */
package com.dranomex.leader.eventreg.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

public class MyMaterialToggleButton
    extends MaterialButton {

    public boolean checked = false;

    public MyMaterialToggleButton (Context context, AttributeSet attrs)  {

        super(context, attrs);
        setCheckable(false);
    }

    public void setCustomChecked(boolean checked){
        this.checked = checked;
    }
}
