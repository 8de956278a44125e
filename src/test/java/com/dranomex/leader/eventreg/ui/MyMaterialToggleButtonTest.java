package com.dranomex.leader.eventreg.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;

import com.dranomex.leader.eventreg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyMaterialToggleButtonTest {

    @Test
    public void clickDoesNotToggleUnderTheAppTheme() {
        MyMaterialToggleButton button = new MyMaterialToggleButton(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppThemeNonDrawer), null);
        button.performClick();
        assertFalse(button.isCheckable());
        assertFalse(button.isChecked());
        button.setCustomChecked(true);
        assertTrue(button.checked);
        assertFalse(button.isChecked());
    }
}
