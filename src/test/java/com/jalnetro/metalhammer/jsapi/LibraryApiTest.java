/*
 * Tests the bridge between the library's banner page and the app. The setup starts the app, finds
 * the banner web view and its mediator, and puts two folios into the library model before any test
 * reports the bridge ready. The tests check the initialize message, the updates for added,
 * retitled and removed folios, the routing and logging of actions and of unparseable text, and how
 * the bridge version decides between one whole url and several partial ones. One test changes the
 * static MESSAGE_CHUNK_SIZE and restores it in a finally block, because every mediator in the JVM
 * shares that field.
 */
package com.jalnetro.metalhammer.jsapi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.jalnetro.metalhammer.library.AppDriver;
import com.jalnetro.metalhammer.library.model.LibraryModel;
import com.jalnetro.metalhammer.model.Folio;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryApiTest {

    private WebView _banner;
    private JsApiMediator _mediator;
    private LibraryModel _libraryModel;

    @Before
    public void startLibraryWithTwoFolios() throws Exception {
        Activity library = AppDriver.startFromManifest();
        _banner = AppDriver.banner(library);
        _mediator = AppDriver.mediatorOf(_banner);
        _libraryModel = AppDriver.libraryModel(library);
        // The folios are put in before the bridge is ready, so they must arrive inside the
        // initialize message, not as add updates.
        _libraryModel.getFolios().put("a", new Folio("a", "Issue A", null));
        _libraryModel.getFolios().put("b", new Folio("b", "Issue B", null));
    }

    @Test
    public void theBannerPageIsInitializedWithTheFoliosAndTheAnalyticsState() throws Exception {
        assertTrue(_mediator instanceof LibraryApiMediator);
        assertTrue(_banner.getSettings().getJavaScriptEnabled());
        AppDriver.ready(_mediator, "LibraryAPIReady", "1.0");
        // The mediator takes its id from the "id" field of the ready event, which AppDriver.ready
        // sets to "page".
        assertEquals("page", _mediator.getId());

        JSONArray message = AppDriver.lastInput(_banner, "_initialize");
        // folioMap arrives as an array in insertion order, so index 0 is "a" and index 1 is "b".
        JSONArray folios = AppDriver.at(message, "libraryService").getJSONObject("update").getJSONArray("folioMap");
        assertEquals(2, folios.length());
        assertEquals("a", folios.getJSONObject(0).getString("id"));
        assertEquals("Issue B", folios.getJSONObject(1).getString("title"));
        JSONObject analytics = AppDriver.at(message, "settingsService").getJSONObject("update").getJSONObject("analytics");
        // Analytics start disabled in a fresh run. SettingsTest shows the opt-in turning them on.
        assertFalse(analytics.getJSONObject("update").getBoolean("isEnabled"));
    }

    @Test
    public void addedRemovedAndRetitledFoliosReachThePage() throws Exception {
        AppDriver.ready(_mediator, "LibraryAPIReady", "1.0");
        Folio folio = new Folio("c", "Issue C", null);
        _libraryModel.getFolios().put("c", folio);
        // A newly put folio is sent under the map's own path, inside an "add" array that holds the
        // folio's fields.
        JSONObject added = AppDriver.at(AppDriver.lastInput(_banner, "_update"), "libraryService.folioMap");
        assertEquals("Issue C", added.getJSONArray("add").getJSONObject(0).getString("title"));

        folio.setTitle("Issue C, reprinted");
        // A title change of a followed folio is addressed to its entry by key, here folioMap['c'].
        JSONObject retitled = AppDriver.at(AppDriver.lastInput(_banner, "_update"), "libraryService.folioMap['c']");
        assertEquals("Issue C, reprinted", retitled.getJSONObject("update").getString("title"));
        _libraryModel.getFolios().get("a").setTitle("Issue A, reprinted");
        // at() throws AssertionError when the path is absent, so this line asserts that a folio
        // put in before ready is followed too.
        AppDriver.at(AppDriver.lastInput(_banner, "_update"), "libraryService.folioMap['a']");

        _libraryModel.getFolios().remove("c");
        // The removal url is kept so that the retitling below can be shown to load nothing more.
        String removal = shadowOf(_banner).getLastLoadedUrl();
        JSONObject removed = AppDriver.at(AppDriver.input(removal, "_update"), "libraryService.folioMap");
        // The "remove" array carries the folio's key, not its fields.
        assertEquals("c", removed.getJSONArray("remove").getString(0));
        // a removed folio is no longer followed
        folio.setTitle("Gone");
        assertEquals(removal, shadowOf(_banner).getLastLoadedUrl());
    }

    @Test
    public void actionsReachTheServiceTheyNameAndTextThatIsNotJsonIsLogged() throws Exception {
        AppDriver.ready(_mediator, "LibraryAPIReady", "1.0");
        // Comparing this url at the end shows that neither action nor the broken text made the
        // mediator load anything.
        String last = shadowOf(_banner).getLastLoadedUrl();
        ShadowLog.clear();
        AppDriver.act(_mediator, "LibraryAPIActions", "libraryService", "remove", "{}");
        AppDriver.act(_mediator, "LibraryAPIActions", "readingService", "remove", "{}");
        // The text is cut-off JSON, so parsing fails. The failure must end up as a log line, not
        // as an exception out of out().
        _mediator.out("{\"event\":");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JS_BRIDGE");
        // Exactly two lines: first a warning from the libraryService action with the unknown name
        // "remove", then the parse failure. The readingService action sent with the library event
        // type adds no JS_BRIDGE line.
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("Unknown JS action: remove", logs.get(0).msg);
        assertEquals("Can't parse JSON data from bridge: {\"event\":", logs.get(1).msg);
        assertEquals(last, shadowOf(_banner).getLastLoadedUrl());
    }

    @Test
    public void aLongMessageGoesInPiecesToANewerBridgeAndWholeToAnOlderOne() throws Exception {
        int chunkSize = JsApiMediator.MESSAGE_CHUNK_SIZE;
        // A 40-character chunk size makes even the two-folio initialize message long enough to be
        // split into several pieces.
        JsApiMediator.MESSAGE_CHUNK_SIZE = 40;
        try {
            RecordingWebView newer = new RecordingWebView(_banner.getContext());
            AppDriver.ready(new LibraryApiMediator(newer), "LibraryAPIReady", "1.1");
            StringBuilder whole = new StringBuilder();
            // Each piece is a JSON string literal passed to bridge.partialInput, with the method
            // name and a flag that says whether it is the final piece.
            Pattern piece = Pattern.compile("javascript:bridge\\.partialInput\\((\".*\"),'_initialize',(true|false)\\)");
            for (int i = 0; i < newer.urls.size(); i++) {
                Matcher matcher = piece.matcher(newer.urls.get(i));
                assertTrue(newer.urls.get(i), matcher.matches());
                // JSONTokener turns the quoted literal back into raw text and undoes its escapes,
                // so the pieces join into the original JSON.
                String text = (String) new JSONTokener(matcher.group(1)).nextValue();
                assertTrue(text.length() <= 40);
                // The flag must be true only on the final url. With three urls, for example, the
                // flags read false, false, true.
                assertEquals(i == newer.urls.size() - 1, Boolean.parseBoolean(matcher.group(2)));
                whole.append(text);
            }
            // More than two urls proves the message really was split, not only cut once at the
            // end.
            assertTrue(newer.urls.size() > 2);
            // The joined text must parse as the full message array and contain the libraryService
            // entry.
            AppDriver.at(new JSONArray(whole.toString()), "libraryService");

            RecordingWebView older = new RecordingWebView(_banner.getContext());
            // Version 1.0 still gets one whole bridge.input url, even with the small chunk size.
            AppDriver.ready(new LibraryApiMediator(older), "LibraryAPIReady", "1.0");
            assertEquals(1, older.urls.size());
            AppDriver.at(AppDriver.input(older.urls.get(0), "_initialize"), "libraryService");
        } finally {
            JsApiMediator.MESSAGE_CHUNK_SIZE = chunkSize;
        }
    }

    /** A web view that keeps every url it is given */
    private static class RecordingWebView extends WebView {
        final List<String> urls = new ArrayList<String>();

        RecordingWebView(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            // super.loadUrl is not called, so the urls reach no shadow, and _banner's last loaded
            // url in other tests is untouched.
            urls.add(url);
        }
    }
}
