/*
 * Helpers shared by the screen tests. They start the app the way the launcher does, reach into
 * views for the library model and the JavaScript mediator, and play the page's bridge script: they
 * send ready events and actions through the mediator's out() and parse the javascript: urls the
 * app loads back. input() first idles the main looper, so work posted to the main thread has run
 * before a url is examined. Messages are built by pasting strings together, so a data argument
 * must already be valid JSON and the other arguments must not contain quotes or backslashes.
 */
package com.jalnetro.metalhammer.library;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jalnetro.metalhammer.R;
import com.jalnetro.metalhammer.jsapi.JsApiMediator;
import com.jalnetro.metalhammer.library.model.LibraryModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does and plays the part of the pages' bridge script
 */
public final class AppDriver {

    /**
     * Only static helpers are offered, so no instance is ever made.
     */
    private AppDriver() {
    }

    /**
     * Starts the launcher activity that the manifest names, after the application
     */
    public static Activity startFromManifest() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so these tests fail if the
        // manifest stops naming one.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // asSubclass throws ClassCastException if the named launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    public static LibraryModel libraryModel(Activity library) {
        // Reads the grid's package-visible field, which works because this helper sits in the
        // grid's package.
        return ((CoverGridView) library.findViewById(R.id.cover_grid))._libraryModel;
    }

    public static WebView banner(Activity library) {
        return (WebView) library.findViewById(R.id.entitlement_banner_view);
    }

    public static JsApiMediator mediatorOf(WebView page) {
        // The mediator is looked up under the name the app registered it with, so it is the same
        // object the page script would call.
        return (JsApiMediator) shadowOf(page).getJavascriptInterface(JsApiMediator.JS_INTERFACE_NAME);
    }

    /**
     * Reports the bridge's location, then its version and id, as a page does
     */
    public static void ready(JsApiMediator mediator, String readyType, String version) {
        // "bridge" as bridgeLocation is the object name that later urls call, which matches the
        // "bridge." prefix that input() expects.
        mediator.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"bridge\"}}");
        mediator.out("{\"event\":{\"type\":\"" + readyType + "\",\"version\":\"" + version + "\",\"id\":\"page\"}}");
    }

    public static void act(JsApiMediator mediator, String actionsType, String destination, String action, String data) {
        // One action is wrapped in an actions array, inside an event, inside an outer array. data
        // goes in raw, for example "{}".
        mediator.out("[{\"event\":{\"type\":\"" + actionsType + "\",\"actions\":[{\"destination\":\"" + destination
                + "\",\"action\":\"" + action + "\",\"data\":" + data + "}]}}]");
    }

    /**
     * Returns the message that a javascript: url passed to the bridge's input(), checking the method
     */
    public static JSONArray input(String url, String method) throws JSONException {
        shadowOf(Looper.getMainLooper()).idle();
        // DOTALL lets the message span newlines. The greedy first group takes everything up to the
        // final ,'method') of the url.
        Matcher matcher = Pattern.compile("javascript:bridge\\.input\\((.*),'(\\w+)'\\)", Pattern.DOTALL).matcher(url);
        // The url is the assertion message, so a failure shows what was actually loaded.
        assertTrue(url, matcher.matches() && matcher.group(2).equals(method));
        return new JSONArray(matcher.group(1));
    }

    public static JSONArray lastInput(WebView page, String method) throws JSONException {
        // Only the last loaded url is looked at, so a test must read it right after the change it
        // expects.
        return input(shadowOf(page).getLastLoadedUrl(), method);
    }

    /**
     * Returns the object of the message that has the path
     */
    public static JSONObject at(JSONArray message, String path) throws JSONException {
        for (int i = 0; i < message.length(); i++) {
            // getString throws JSONException if an element has no "path". The first element with a
            // matching path wins.
            if (message.getJSONObject(i).getString("path").equals(path)) {
                return message.getJSONObject(i);
            }
        }
        // The whole message goes into the error, so a failing test prints what did arrive.
        throw new AssertionError(path + " not in " + message);
    }
}
