/*
 * With the StandIn rule having signed in and synced, launching StartActivity must still start
 * LoginActivity flagged init_from_start and finish itself.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dranomex.leader.eventreg.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The launcher's expiry gate: a stored sign-in with synced events still counts as expired.
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aStoredSignInStillGoesToTheLoginScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs work the activity posted to the main looper, such as a delayed redirect.
        StandIn.idle();

        // If nothing was started, next is null and the following line fails the test.
        Intent next = shadowOf(standIn.app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("init_from_start", false));
        assertTrue(start.isFinishing());
    }
}
