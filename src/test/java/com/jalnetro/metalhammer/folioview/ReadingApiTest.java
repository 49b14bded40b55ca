/*
 * Drives the reading screen end to end under Robolectric. The setup starts the app from its
 * manifest, puts two folios into the library model, taps the second cover and builds the reading
 * activity from the intent that tap recorded. The tests then act as the page script through
 * AppDriver: they report the reading bridge ready, then check the javascript: urls the reading web
 * view last loaded, or count the JS_BRIDGE log lines that actions leave. Each test reports the
 * bridge ready before it reads an initialize or update message.
 */
package com.jalnetro.metalhammer.folioview;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalnetro.metalhammer.jsapi.JsApiMediator;
import com.jalnetro.metalhammer.jsapi.ReadingApiMediator;
import com.jalnetro.metalhammer.library.AppDriver;
import com.jalnetro.metalhammer.library.CoverGroup;
import com.jalnetro.metalhammer.library.model.LibraryModel;
import com.jalnetro.metalhammer.model.Folio;
import com.jalnetro.metalhammer.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingApiTest {

    private LibraryModel _libraryModel;
    private Intent _opened;
    private FolioViewActivity _reading;
    private WebView _readableView;
    private JsApiMediator _mediator;

    @Before
    public void tapTheSecondCover() throws Exception {
        Activity library = AppDriver.startFromManifest();
        _libraryModel = AppDriver.libraryModel(library);
        _libraryModel.getFolios().put("a", new Folio("a", "Issue A", null));
        _libraryModel.getFolios().put("b", new Folio("b", "Issue B", null));
        ListView grid = (ListView) library.findViewById(R.id.cover_grid);
        // Adapter position 2 is the first row of covers, after the two header views. At the
        // default width a row holds two covers, and the map keeps insertion order, so cover 1 is
        // folio "b".
        CoverGroup firstRow = (CoverGroup) grid.getAdapter().getView(2, null, grid);
        firstRow.getCoverView(1).performClick();

        // Under Robolectric the tap only records the started intent, so the reading activity is
        // built from that intent by hand and gets the same extras.
        _opened = shadowOf(library).getNextStartedActivity();
        _reading = Robolectric.buildActivity(FolioViewActivity.class, _opened).setup().get();
        // The readable web view is taken as the first child of the content frame, so the reading
        // screen must keep it there for these tests to find it.
        _readableView = (WebView) ((ViewGroup) _reading.findViewById(android.R.id.content)).getChildAt(0);
        _mediator = AppDriver.mediatorOf(_readableView);
    }

    @Test
    public void aTappedCoverOpensTheReadingViewWhosePageGetsItsFolio() throws Exception {
        assertEquals(FolioViewActivity.class.getName(), _opened.getComponent().getClassName());
        // assertSame shows that the reading view model holds the library's own Folio instance, not
        // an equal copy; the next test's title change relies on that.
        assertSame(_libraryModel.getFolios().get("b"), _reading._folioViewModel.getCurrentFolio());
        assertTrue(_mediator instanceof ReadingApiMediator);
        assertTrue(_readableView.getSettings().getJavaScriptEnabled());

        // Version "1.0" gets one whole bridge.input url for the initialize message, which
        // lastInput can parse.
        AppDriver.ready(_mediator, "ReadingAPIReady", "1.0");
        JSONObject reading = AppDriver.at(AppDriver.lastInput(_readableView, "_initialize"), "readingService");
        JSONObject folio = reading.getJSONObject("update").getJSONObject("currentFolio");
        assertEquals("b", folio.getString("id"));
        assertEquals("Issue B", folio.getString("title"));
    }

    @Test
    public void theCurrentFolioAndItsChangesReachThePage() throws Exception {
        AppDriver.ready(_mediator, "ReadingAPIReady", "1.0");
        Folio current = _libraryModel.getFolios().get("b");
        current.setTitle("Issue B, reprinted");
        // A title change is sent under the narrower path readingService.currentFolio, while a
        // change of the current folio itself goes to readingService.
        JSONObject retitled = AppDriver.at(AppDriver.lastInput(_readableView, "_update"), "readingService.currentFolio");
        assertEquals("Issue B, reprinted", retitled.getJSONObject("update").getString("title"));

        _reading._folioViewModel.setCurrentFolio(_libraryModel.getFolios().get("a"));
        JSONObject changed = AppDriver.at(AppDriver.lastInput(_readableView, "_update"), "readingService");
        assertEquals("a", changed.getJSONObject("update").getJSONObject("currentFolio").getString("id"));
        // the folio that is no longer current is no longer followed
        String last = shadowOf(_readableView).getLastLoadedUrl();
        current.setTitle("Issue B, again");
        assertEquals(last, shadowOf(_readableView).getLastLoadedUrl());
    }

    @Test
    public void actionsReachTheReadingServicesTheyName() {
        AppDriver.ready(_mediator, "ReadingAPIReady", "1.0");
        // Clearing the log after the ready events keeps their lines out of the count.
        ShadowLog.clear();
        AppDriver.act(_mediator, "ReadingAPIActions", "readingService", "remove", "{}");
        AppDriver.act(_mediator, "ReadingAPIActions", "folioDataService", "remove", "{}");
        AppDriver.act(_mediator, "ReadingAPIActions", "settingsService", "remove", "{}");
        AppDriver.act(_mediator, "LibraryAPIActions", "readingService", "remove", "{}");
        // Three actions use the reading event type and one uses the library type. The total of
        // JS_BRIDGE lines is pinned at two, so any change in how these actions are routed or
        // rejected shows up here.
        assertEquals(2, ShadowLog.getLogsForTag("JS_BRIDGE").size());
    }
}
