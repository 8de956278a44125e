/*
 * Each test starts an OrganiserServer on stubs/data.json and points the AppSettings2 API host at
 * its port, then drives LoginActivity through submit. submit fills the form, clicks the button,
 * and pumps the main looper until the login task has finished. The success test reads what the
 * activity started and what it wrote into AppSettings, while the failure test reads the button and
 * dialog state. The server is started and stopped around every test, so no test relies on a server
 * left by another.
 */
package com.dranomex.leader.eventreg.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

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
import unnamed.AppSettings;
import unnamed.AppSettings2;

// The login screen against the stand-in server: the form's submit button signs in, loads the
// user's profile and opens the event list, or keeps the user on the form with the server's reason.
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private OrganiserServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 leaves the choice of port to the server, which is why the host URL below is built
        // from getPort() and not from a fixed number.
        server = new OrganiserServer(0, Paths.get("stubs/data.json"));
        server.start();
        // Clearing the singleton makes getInstance build fresh settings, so the host set here is
        // the one the activity reads.
        AppSettings2.instance = null;
        AppSettings2.getInstance(app).setApiHost("http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Submits the form and waits until the login task has reported back to the screen. */
    private LoginActivity submit(String login, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.usernameEditText.setText(login);
        activity.passwordEditText.setText(password);
        activity.submitButton.performClick();
        // The button is disabled as soon as the click is handled, before any reply arrives, which
        // shows the click reached the handler.
        assertFalse(activity.submitButton.isEnabled());
        // Polls at most 100 times at 50 ms, about 5 seconds, while the login task runs off the
        // main thread. Each pass sleeps in real time for the network, then advances the main
        // looper so the callbacks it posted can run.
        for (int i = 0; i < 100 && activity.loginTaskHolder.running; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A final idle drains whatever the task posted as it finished, such as the dialog or the
        // activity start.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void signingInLoadsTheUserOpensTheEventsAndFetchesThem() throws Exception {
        // Cleared first, so the 501 and "Anna" asserted below can only come from the profile
        // loaded after sign-in.
        AppSettings.instance.userId = 0;
        AppSettings.instance.firstName = "";
        LoginActivity activity = submit("visitor@example.com", "demo123");

        // Robolectric records started activities and services on the application, and they are
        // read back here in order.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpositionsActivity.class.getName(), started.getComponent().getClassName());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ServiceDranomexApi.class.getName(), service.getComponent().getClassName());
        assertEquals("GET_NEXT_EXPOSITIONS", service.getStringExtra("COMMAND_NAME"));
        assertTrue(activity.isFinishing());
        assertEquals("visitor@example.com", AppSettings.instance.login);
        assertEquals(501L, AppSettings.instance.userId);
        assertEquals("Anna", AppSettings.instance.firstName);
    }

    @Test
    public void aWrongPasswordKeepsTheFormAndShowsTheServersReason() throws Exception {
        LoginActivity activity = submit("visitor@example.com", "wrong");

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertTrue(activity.submitButton.isEnabled());
        assertTrue(activity.messageDialog.isShowing());
        assertEquals(activity.getString(R.string.sign_in_error_title), activity.messageDialog.getTitleView().getText().toString());
        assertEquals("Wrong login or password", activity.messageDialog.getContentView().getText().toString());
    }
}
