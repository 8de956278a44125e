/*
 * The test drives PasswordResetActivity through its view_submit view and reads the two dialogs it
 * shows. progressDialog is reached as a static field of the class, and errorDialog through the
 * instance. The server and the AppSettings2 host are set up and torn down around the test.
 */
package com.dranomex.leader.eventreg.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dranomex.leader.eventreg.R;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.OrganiserServer;
import unnamed.AppSettings2;

// The password reset screen against the stand-in server: a reset for a known e-mail (reset_pass)
// is confirmed to the user, and closing the notice closes the screen.
@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private OrganiserServer server;

    @Before
    public void startServer() throws Exception {
        server = new OrganiserServer(0, Paths.get("stubs/data.json"));
        server.start();
        // A fresh AppSettings2 instance takes the host of this test's server instead of one kept
        // from an earlier test.
        AppSettings2.instance = null;
        AppSettings2.getInstance(app).setApiHost("http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aResetForTheAccountsEmailIsConfirmedAndClosesTheScreen() throws Exception {
        PasswordResetActivity activity = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        activity.emailField.setText("visitor@example.com");
        activity.findViewById(R.id.view_submit).performClick();
        // The progress dialog is up right after the click, so the request has started.
        assertTrue(PasswordResetActivity.progressDialog.isShowing());
        // The progress dialog doubles as the busy flag. Polling stops once it is dismissed, or
        // after 100 rounds of 50 ms each.
        for (int i = 0; i < 100 && PasswordResetActivity.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertFalse(PasswordResetActivity.progressDialog.isShowing());
        // errorDialog also carries the success notice, and its title and text are compared with
        // the string resources.
        assertTrue(activity.errorDialog.isShowing());
        assertEquals(activity.getString(R.string.reset_password_ok_title), activity.errorDialog.getTitleView().getText().toString());
        assertEquals(activity.getString(R.string.reset_password_ok), activity.errorDialog.getContentView().getText().toString());
        // Dismissing the notice and draining the looper lets the dismiss handling run, which
        // finishes the activity.
        activity.errorDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
