/*
 * Loads titles from a JSON object keyed by upper-case language code and checks which text each
 * language gets: a non-empty JSON value wins, an empty or absent one falls back to the string
 * resource passed to the constructor, and a SHORT_TITLE_ key fills the short titles.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.dranomex.leader.eventreg.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The data layer runs without the app's Application class and what it starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalizedTitlesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTitleOfTheMenuJsonWinsAndAMissingOneFallsBackToTheResource() throws Exception {
        LocalizedTitles titles = new LocalizedTitles(MenuItem3.NEWS.getTitleRes());
        titles.loadTitles(new JSONObject("{\"RU\": \"Новости\", \"EN\": \"\", \"SHORT_TITLE_RU\": \"Нов.\"}"));
        assertEquals("Новости", titles.getTitle(Language.RU, context));
        assertEquals("Нов.", titles.shortTitles.get(Language.RU));
        assertEquals(context.getString(R.string.main_menu_item_news), titles.getTitle(Language.EN, context));
        // DE has no key at all, unlike EN's empty value, and its expected text is fixed here
        // rather than read through the context.
        assertEquals("News", titles.getTitle(Language.DE, context));
    }
}
