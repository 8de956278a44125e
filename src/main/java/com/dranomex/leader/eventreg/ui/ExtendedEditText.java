/*
 * EditText that records every TextWatcher added to it, so clearListeners can detach all of them in
 * one call. The add and remove overrides keep the list in step with the TextView's own watchers.
 * The list is created lazily and set back to null after clearing.
 */
package com.dranomex.leader.eventreg.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Iterator;

public class ExtendedEditText extends AppCompatEditText {

    public ExtendedEditText(final Context context, final AttributeSet attr) {
        // The two-argument super constructor applies the theme's editTextStyle.
        super(context, attr);
    }

    public ArrayList listeners = null;

    @Override
    public final void addTextChangedListener(final TextWatcher watcher) {
        if(listeners == null)
        {   listeners = new ArrayList(); }

        listeners.add(watcher);

        super.addTextChangedListener(watcher);
    }

    @Override
    public final void removeTextChangedListener(final TextWatcher watcher) {
        if(listeners != null)
        {
            // Only the first matching entry is removed, matching one super removal, so a watcher
            // added twice stays registered once.
            int i = listeners.indexOf(watcher);

            if(i >= 0)
                listeners.remove(i);
        }

        super.removeTextChangedListener(watcher);
    }

    public final void clearListeners() {

        if(listeners != null)
        {
            final Iterator        it   = listeners.iterator();

            while(it.hasNext())
            {
                final TextWatcher tw = (TextWatcher) it.next();
                // Calls super directly, because this class's override would also remove from the
                // list being iterated and throw ConcurrentModificationException.
                super.removeTextChangedListener(tw);
            }

            listeners.clear();
            listeners = null;
        }

    }
}
