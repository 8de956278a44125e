/*
 * Image button whose EventConfig overload passes the config's hasExhibitors() result unchanged to
 * the boolean setDisabled.
 */
package com.dranomex.leader.eventreg.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import unnamed.EventConfig;

public class ChangeAvatarImageButton extends AppCompatImageButton {

    public ChangeAvatarImageButton(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setDisabled(boolean isDisabled) {
    }

    public void setDisabled(EventConfig eventConfig) {
        setDisabled(eventConfig.hasExhibitors());
    }
}
