/*
 * Tests the settings screen that the banner page opens. The setup starts the app and reports the
 * library bridge ready. One test has the page ask for the settings dialog, checks that
 * SettingsActivity is started for a result, clicks the analytics opt-in, and follows the new state
 * into an update, into a later initialize message, and into a freshly opened settings screen, so
 * the state outlives the activity that set it. The other test shows that an unknown or missing
 * method name is logged and starts no activity.
 */
package com.jalnetro.metalhammer.library.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.jalnetro.metalhammer.R;
import com.jalnetro.metalhammer.jsapi.JsApiMediator;
import com.jalnetro.metalhammer.library.AppDriver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Activity _library;
    private WebView _banner;
    private JsApiMediator _mediator;

    @Before
    public void startTheBannerPage() throws Exception {
        _library = AppDriver.startFromManifest();
        _banner = AppDriver.banner(_library);
        _mediator = AppDriver.mediatorOf(_banner);
        AppDriver.ready(_mediator, "LibraryAPIReady", "1.0");
    }

    @Test
    public void thePageOpensSettingsWhereTheOptInReachesThePage() throws Exception {
        // The "method" field of the action's data names the dialog to open.
        AppDriver.act(_mediator, "LibraryAPIActions", "settingsService", "call", "{\"method\":\"displaySettingsDialog\"}");
        // The activity must be started for a result, not plain, or this lookup finds nothing.
        Intent intent = shadowOf(_library).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The check box is taken as the first child of the content frame.
        CheckBox optIn = (CheckBox) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(settings.getString(R.string.analytics_opt_in), optIn.getText().toString());
        // The opt-in starts unchecked, in line with analytics starting disabled.
        assertFalse(optIn.isChecked());
        optIn.performClick();

        // The click alone, without leaving settings, sends the change to the banner page as an
        // update.
        JSONObject update = AppDriver.at(AppDriver.lastInput(_banner, "_update"), "settingsService.analytics");
        assertTrue(update.getJSONObject("update").getBoolean("isEnabled"));
        // Reporting ready again makes the mediator resend initialize, which shows the state is
        // kept and not only sent once.
        AppDriver.ready(_mediator, "LibraryAPIReady", "1.0");
        JSONObject init = AppDriver.at(AppDriver.lastInput(_banner, "_initialize"), "settingsService");
        assertTrue(init.getJSONObject("update").getJSONObject("analytics").getJSONObject("update").getBoolean("isEnabled"));
        // A settings screen built without any intent still shows the opt-in checked, so it reads
        // the stored state.
        CheckBox reopened = (CheckBox) ((ViewGroup) Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(reopened.isChecked());
    }

    @Test
    public void anUnknownOrMissingMethodIsLoggedAndOpensNothing() {
        // Clearing drops the lines logged during the setup's ready events.
        ShadowLog.clear();
        AppDriver.act(_mediator, "LibraryAPIActions", "settingsService", "call", "{\"method\":\"displayHelp\"}");
        AppDriver.act(_mediator, "LibraryAPIActions", "settingsService", "call", "{}");
        // Each call logs one line: one for the unknown "displayHelp" name, one for data without a
        // method.
        assertEquals(2, ShadowLog.getLogsForTag("JS_BRIDGE").size());
        assertNull(shadowOf(_library).getNextStartedActivity());
    }
}
