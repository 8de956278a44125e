/*
 * The test fills the four fields of RegistrationActivity (e-mail, first name, last name and mobile
 * phone) and submits through view_submit. It waits on the activity's own progressDialog and reads
 * the result from errorDialog. The server and the AppSettings2 host are set up and torn down
 * around the test in the same way as the other login screen tests.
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

// The registration screen against the stand-in server: a new account (add_user) is confirmed to
// the user, and closing the notice closes the screen.
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private OrganiserServer server;

    @Before
    public void startServer() throws Exception {
        server = new OrganiserServer(0, Paths.get("stubs/data.json"));
        server.start();
        // Clearing the singleton lets getInstance build settings that carry this test's server
        // port.
        AppSettings2.instance = null;
        AppSettings2.getInstance(app).setApiHost("http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewAccountIsConfirmedAndClosesTheScreen() throws Exception {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        activity.emailView.setText("new.visitor@example.com");
        activity.firstNameView.setText("Anna");
        activity.lastNameView.setText("Berg");
        activity.mobilePhoneView.setText("+49 30 1234567");
        activity.findViewById(R.id.view_submit).performClick();
        // Showing the progress dialog right after the click means the request has started.
        assertTrue(activity.progressDialog.isShowing());
        // Waits at most 100 rounds of 50 ms for the dialog to close. Each round sleeps in real
        // time for the network call, then runs what was posted to the main looper.
        for (int i = 0; i < 100 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertFalse(activity.progressDialog.isShowing());
        // The success notice is shown in errorDialog, so its title and text are checked against
        // the string resources.
        assertTrue(activity.errorDialog.isShowing());
        assertEquals(activity.getString(R.string.add_user_ok_title), activity.errorDialog.getTitleView().getText().toString());
        assertEquals(activity.getString(R.string.add_user_ok), activity.errorDialog.getContentView().getText().toString());
        // After the dismiss, an idle runs the dismiss handling, and that handling finishes the
        // screen.
        activity.errorDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
