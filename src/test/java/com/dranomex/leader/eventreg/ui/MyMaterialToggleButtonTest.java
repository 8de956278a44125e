/*
 * Inflates the QR reading layout wrapped in the app's theme, since Material components refuse to
 * inflate without a Material theme, and checks that a click leaves the single-decode toggle
 * unchecked.
 */
package com.dranomex.leader.eventreg.ui;

import static org.junit.Assert.assertFalse;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.dranomex.leader.eventreg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyMaterialToggleButtonTest {

    @Test
    public void scanModeButtonsInflateUnderTheAppThemeAndClicksDoNotToggle() {
        // A null parent inflates the layout detached, so no activity has to be built.
        View screen = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppThemeNonDrawer)).inflate(R.layout.activity_read_qr_er, null);
        MyMaterialToggleButton single = screen.findViewById(R.id.decodeSingleToggleButton);

        // The screen keeps the scan mode itself: a click never checks the Material button.
        single.performClick();
        assertFalse(single.isChecked());
    }
}
