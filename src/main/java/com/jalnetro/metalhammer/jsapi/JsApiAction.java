package com.jalnetro.metalhammer.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action of a JS actions event: the destination service, the action ("add" or "call") and its
 * data
 */
public class JsApiAction {

    /**
     * The action: "add" or "call"
     */
    public final String action;

    /**
     * The action's data
     */
    public final JSONObject data;

    /**
     * The name of the service the action is for
     */
    private final String _destination;

    public JsApiAction(JSONObject json) throws JSONException {
        // Destination and action are required; getString throws JSONException if either is
        // missing.
        _destination = json.getString("destination");
        action = json.getString("action");
        JSONObject actionData = json.optJSONObject("data");
        // Missing or non-object data becomes an empty object, so data is never null.
        data = actionData == null ? new JSONObject() : actionData;
    }

    public String getDestination() {
        return _destination;
    }
}
