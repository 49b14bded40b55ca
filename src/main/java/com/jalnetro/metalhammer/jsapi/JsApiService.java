package com.jalnetro.metalhammer.jsapi;

import com.jalnetro.metalhammer.debug.log.DpsLog;
import com.jalnetro.metalhammer.debug.log.DpsLogCategory;
import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * Abstract base class for a JavaScript API service
 */
public abstract class JsApiService {

    /**
     * The currently active mediators processing this service
     */
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();

    /**
     * True when this service is active
     */
    protected boolean _active = false;

    /**
     * Returns the service name
     *
     * @return
     */
    public abstract String getName();

    /**
     * Active hook that runs the very first time this service is activated
     */
    public JSONObject onActivate() {
        // Subclasses override this to register their listeners, then call super so the returned
        // JSON still comes from getInitJson.
        return getInitJson();
    }

    /**
     * Activates the service
     *
     * @return The initialization JSON to send back to JS, or null.
     */
    public JSONObject activate(JsApiMediator mediator) {
        // A copy-on-write set lets sendUpdate iterate while another thread registers a mediator.
        // Because it is a set, activating twice from one mediator adds no duplicate.
        JSONObject json;

        // register the mediator
        _mediators.add(mediator);

        // run the initialization only once
        if (!_active) {
            // _active is never reset here, so onActivate runs once per service instance across all
            // mediators. Later mediators only get getInitJson.
            _active = true;
            json = onActivate();
        } else {
            json = getInitJson();
        }

        return json;
    }

    /**
     * Processes incoming actions from the JS API
     *
     * @param action
     */
    public void processAction(JsApiAction action) {
        // Only "add" and "call" are dispatched; any other value is logged and dropped.
        if (action.action.equals("add")) {
            add(action);
        } else if (action.action.equals("call")) {
            call(action);
        } else {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
        }
    }

    /**
     * Called when the service performs a CALL action
     *
     * @param action
     */
    protected void call(JsApiAction action) {

    }

    /**
     * Called when the service performs an ADD action
     *
     * @param action
     */
    protected void add(JsApiAction action) {

    }

    /**
     * Sends an update to clients
     *
     * @param json
     */
    protected void sendUpdate(JSONObject json) {
        sendUpdate(json, null);
    }

    /**
     * Sends an update to clients
     *
     * @param json
     */
    protected void sendUpdate(JSONObject json, String subPath) {
        // Updates sent before the first activation are dropped.
        if (_active) {
            String path = getName();
            if (!Strings.isNullOrEmpty(subPath)) {
                // Example: getName() "libraryService" with subPath "folioMap['7']" gives
                // "libraryService.folioMap['7']".
                path += "." + subPath;
            }

            // send the update to all registered clients
            for (JsApiMediator mediator : _mediators) {
                // Every mediator receives the same JSONObject instance.
                mediator.sendJsonUpdate(json, path);
            }
        }
    }

    /**
     * Returns the initialization JSON data
     *
     * @return
     */
    protected abstract JSONObject getInitJson();
}
