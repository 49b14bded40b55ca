/*
 * Native settings service exposed to JavaScript under the name settingsService. getInitJson
 * reports the current analytics opt-in state from TrackerService, and call handles the one
 * supported method by opening the settings screen. onActivate subscribes to the tracker's enabled
 * signal, so each later change is pushed to JavaScript as an analytics update.
 */
package com.jalnetro.metalhammer.jsapi;

import android.app.Activity;
import android.content.Intent;

import com.jalnetro.metalhammer.MainApplication;
import com.jalnetro.metalhammer.analytics.TrackerService;
import com.jalnetro.metalhammer.debug.log.DpsLog;
import com.jalnetro.metalhammer.debug.log.DpsLogCategory;
import com.jalnetro.metalhammer.library.settings.SettingsActivity;
import com.jalnetro.metalhammer.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basic settings API
 * 
 */
public class SettingsApi extends JsApiService
{
    /**
     * Stays null until onActivate creates the handler that forwards opt-in changes.
     */
    private Signal.Handler<Boolean> _changeHandler = null;
    private TrackerService _trackerService;

    @Inject
    public SettingsApi(TrackerService trackerService)
    {
        super();
        _trackerService = trackerService;
    }

    @Override
    public String getName()
    {
        return "settingsService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject json = null;
        try
        {
            json = new JSONObject();
            JSONObject updateObject = new JSONObject();
            // The resulting object nests as path settingsService, then update, analytics, update,
            // which holds isEnabled from the tracker and isSupported, which is always true.
            json.put("path", getName());
            // analytics opt in updates
            JSONObject optinObject = new JSONObject();
            optinObject.put("isEnabled", _trackerService.getTrackerEnabled());
            optinObject.put("isSupported", true);
            JSONObject analyticsUpdateObject = new JSONObject();
            analyticsUpdateObject.put("update", optinObject);
            updateObject.put("analytics", analyticsUpdateObject);
            json.put("update", updateObject);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // On a JSON failure the method returns null instead of a partly built object.
            json = null;
        }
        return json;
    }

    @Override
    protected void call(JsApiAction action)
    {
        try
        {
            // A missing method key throws JSONException, which is caught below and logged as a
            // warning; any other method name only logs a warning.
            String method = action.data.getString("method");
            if (method.equals("displaySettingsDialog"))
            {
                Activity activity = MainApplication.getCurrentActivity();
                Intent intent = new Intent(activity, SettingsActivity.class);
                // REORDER_TO_FRONT brings an existing SettingsActivity to the front instead of
                // starting a second one; 0 is the request code any result would come back with.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivityForResult(intent, 0);

            }
            else
            {
                DpsLog.w(DpsLogCategory.JS_BRIDGE,
                        "Warning: the method received from javascript is not supported by native viewer");
            }

        }
        catch (JSONException e)
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    @Override
    public JSONObject onActivate()
    {
        _changeHandler = new Signal.Handler<Boolean>()
        {
            @Override
            public void onDispatch(Boolean isTrackingEnabled)
            {
                JSONObject json = new JSONObject();
                JSONObject updateObject = new JSONObject();

                try
                {
                    // analytics opt in updates
                    json.put("path", getName());
                    // Each dispatch sends only path and an update holding isEnabled, with
                    // analytics passed to sendUpdate separately rather than nested as in
                    // getInitJson.
                    updateObject.put("isEnabled", isTrackingEnabled);
                    json.put("update", updateObject);
                    sendUpdate(json, "analytics");
                }
                catch (JSONException e)
                {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
        _trackerService.getTrackerEnabledSignal().add(_changeHandler);
        return super.onActivate();
    }
}
