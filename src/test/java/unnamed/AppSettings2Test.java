/*
 * Both tests get AppSettings2 through getInstance after clearing the static instance, so each
 * starts from a fresh object. The first test shows that values set on one instance are read back
 * by the next, and that the device key is made once and then reused. The second test drives
 * pickLocalizedText through languageIndex.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The data layer runs without the app's Application class and what it starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettings2Test {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSettings() {
        AppSettings2.instance = null;
    }

    @Test
    public void aNewInstanceKeepsWhatTheSettingsWereGiven() {
        AppSettings2 settings = AppSettings2.getInstance(context);
        assertEquals("https://api.events-host.example", settings.getApiHost());
        assertEquals("2010-01-01", settings.getDateStart());
        String deviceKey = settings.getDeviceKey();
        settings.setApiHost("http://127.0.0.1:8080");
        settings.setDateStart("2026-01-01");

        // Clearing the instance again makes getInstance rebuild it, so equal values show they were
        // stored and not just held in the old object.
        AppSettings2.instance = null;
        AppSettings2 again = AppSettings2.getInstance(context);
        assertEquals("http://127.0.0.1:8080", again.getApiHost());
        assertEquals("2026-01-01", again.getDateStart());
        assertEquals(deviceKey, again.getDeviceKey());
        // The key is "A" followed by 20 upper-case hex digits, and the key itself serves as the
        // failure message.
        assertTrue(deviceKey, deviceKey.matches("A[0-9A-F]{20}"));
    }

    @Test
    public void textsFollowTheLanguageIndexAndSkipMissingOnes() {
        AppSettings2 settings = AppSettings2.getInstance(context);
        settings.languageIndex = 1;
        assertEquals("Demo Expo", settings.pickLocalizedText("Демо", "Demo Expo", "Demo-Messe"));
        // The text "null" counts as missing just like null, so index 1 falls back to the first
        // text. In the same way, an empty text at index 2 falls back to the text at index 1.
        assertEquals("Демо", settings.pickLocalizedText("Демо", "null", null));
        settings.languageIndex = 2;
        assertEquals("Demo-Messe", settings.pickLocalizedText("Демо", "Demo Expo", "Demo-Messe"));
        assertEquals("Demo Expo", settings.pickLocalizedText("Демо", "Demo Expo", ""));
    }
}
