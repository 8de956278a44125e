/*
 * DataSession is a singleton, and each test re-attaches it to the context after pointing
 * AppSettings2 at a new local server, so it picks up the current host. authenticate either returns
 * true and stores the login in AppSettings, or it throws, and the thrown message is also kept in
 * lastError. fetchExpositionsData returns a RawGetExpositionsData whose RES field tells success
 * from error instead of throwing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.RawGetExpositionsData;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.OrganiserServer;

// The client against the stand-in server of stubs/, reached through the app's own api_host setting.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataSessionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private OrganiserServer server;
    private DataSession session;

    @Before
    public void startServer() throws Exception {
        server = new OrganiserServer(0, Paths.get("stubs/data.json"));
        server.start();
        AppSettings2.instance = null;
        AppSettings2.getInstance(context).setApiHost("http://127.0.0.1:" + server.getPort());
        session = DataSession.getInstance();
        session.attach(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginThenEveryCallCarriesTheCredentials() throws Exception {
        assertTrue(session.authenticate("visitor@example.com", "demo123"));
        assertEquals("visitor@example.com", AppSettings.instance.login);

        // The stand-in refuses a data call without lgn/pswd; the client adds them to the query.
        RawGetExpositionsData data = session.fetchExpositionsData("1001", "FAQ,RUBRICATORS", "2010-01-01");
        assertEquals("OK", data.RES);
        assertTrue(data.FAQ.RECORDITEMS.size() > 0);
        assertTrue(data.RUBRICATORS.RECORDITEMS.size() > 0);
    }

    @Test
    public void aWrongPasswordComesBackAsTheServersMessage() {
        try {
            session.authenticate("visitor@example.com", "wrong");
            fail();
        } catch (Exception e) {
            assertEquals("Wrong login or password", e.getMessage());
            // lastError holds the same text the exception carries.
            assertEquals(e.getMessage(), session.lastError);
        }
    }

    @Test
    public void anUnreachableServerIsAnErrorNotACrash() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket yields a port that was free a moment ago and
        // now has no listener, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppSettings2.getInstance(context).setApiHost("http://127.0.0.1:" + closedPort);
        // Attaching again makes the session read the host just changed.
        session.attach(context);
        try {
            session.authenticate("visitor@example.com", "demo123");
            fail();
        } catch (IOException e) {
            // A refused connection surfaces as an IOException, and lastError holds the localized
            // no-connection text.
            assertEquals(context.getString(R.string.error_no_inet_connection), session.lastError);
        }
        // The fetch does not throw. It reports ERROR in RES and leaves the requested set null.
        RawGetExpositionsData data = session.fetchExpositionsData("1001", "FAQ", "2010-01-01");
        assertEquals("ERROR", data.RES);
        assertNull(data.FAQ);
    }
}
