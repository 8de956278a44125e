/*
 * AppCompatRatingBar subclass that adds only the inflation constructor taking a context and
 * attribute set.
 */
package com.dranomex.leader.eventreg.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

public class CustomRatingBar extends AppCompatRatingBar {

    public CustomRatingBar (final Context context,
                            final AttributeSet attr){
        super(context, attr);
    }

}
