package com.jalnetro.metalhammer.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalnetro.metalhammer.MainApplication;
import com.jalnetro.metalhammer.debug.log.DpsLog;
import com.jalnetro.metalhammer.debug.log.DpsLogCategory;
import com.jalnetro.metalhammer.utils.Version;
import com.jalnetro.metalhammer.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JS API mediator
 */
public class JsApiMediator {

    /**
     * Message length above which a message is considered for partial sending to the JS bridge.
     */
    public static int MESSAGE_CHUNK_SIZE = 1024 * 1024;

    /**
     * The name under which a mediator is the page's JavaScript interface
     */
    public static final String JS_INTERFACE_NAME = "nativeBridge";

    /**
     * The injected object for ThreadUtils
     */
    @Inject
    ThreadUtils _threadUtils;

    /**
     * The available API services
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

    /**
     * The JS bridge location
     */
    private String _bridgeLocation = null;

    /**
     * The API version
     */
    private Version _apiVersion = null;

    /**
     * The API ID
     */
    private String _apiId = null;

    /**
     * Indicator for whether we can send partial updates
     */
    private Boolean _canSendPartialInput = null;

    /**
     * The webview instance
     */
    private WebView _webView = null;

    /**
     * Constructor
     *
     * @param webView
     */
    public JsApiMediator(WebView webView) {
        // Set before injection so the field is ready when any later step uses it.
        _webView = webView;

        // inject the dependencies
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * A method proxied into the JS script
     * This method receives JSON data (a single object or an array of objects) from the JS bridge
     *
     * @param data
     */
    @JavascriptInterface
    public void out(String data) {
        // Runs on the WebView's JavaScript bridge thread, not the UI thread. An array is processed
        // entry by entry; a JSONException stops the remaining entries, but earlier ones have
        // already taken effect. A top-level value that is neither an array nor an object is
        // ignored.
        try {
            JSONTokener tok = new JSONTokener(data);
            Object container = tok.nextValue();
            if (container instanceof JSONArray) {
                JSONArray jsonActions = (JSONArray) container;
                int c = jsonActions.length();
                for (int i = 0; i < c; i++) {
                    processJson(jsonActions.getJSONObject(i));
                }
            } else if (container instanceof JSONObject) {
                processJson((JSONObject) container);
            }
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s",
                    data);
        }
    }

    /**
     * Sends a JSON update for the given path to the JS bridge
     */
    public void sendJsonUpdate(JSONObject json, String path) {
        try {
            // Mutates the caller's object; sendUpdate hands the same instance to every mediator,
            // and each one writes the same path.
            json.put("path", path);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(json);
            // The bridge's input functions take an array, so a single update is wrapped in a
            // one-element array.
            sendToBridge(jsonArray, "_update");
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

    /**
     * Returns the event type name for JS READY event
     *
     * @return
     */
    protected String getJsApiReadyEventType() {
        // Subclasses supply the event names that processJson matches.
        return "";
    }

    /**
     * Returns the event type name for JS ACTIONS event
     *
     * @return
     */
    protected String getJsApiActionsEventType() {
        return "";
    }

    /**
     * Initializes the JavaScript APIs
     */
    private void initializeServices() {
        // for each service object
        JSONArray jsonArray = new JSONArray();
        // LinkedHashMap iteration gives the registration order, so the initialize payload lists
        // services in that order.
        for (JsApiService service : _services.values()) {
            // activate the service
            JSONObject json = service.activate(this);

            // add the result to the array
            if (json != null) {
                // Services whose activation returns null are left out of the payload.
                jsonArray.put(json);
            }
        }

        // send the result back to JS
        sendToBridge(jsonArray, "_initialize");
    }

    /**
     * Processes the JSON response from the JS script
     *
     * @param json
     * @throws JSONException
     */
    private void processJson(JSONObject json) throws JSONException {
        // A missing "event" or "type" throws; out() catches it and drops the rest of the batch.
        JSONObject ev = json.getJSONObject("event");
        String type = ev.getString("type");
        // Every send names _bridgeLocation as the script object, so this event must arrive before
        // the ready event triggers the first send.
        if (type.equals("BridgeInitialized")) {
            // JS bridge sends this at init time, reporting the bridge location
            _bridgeLocation = ev.getString("bridgeLocation");
        } else if (type.equals(getJsApiReadyEventType())) {
            // bridge reports its version and id
            _apiVersion = Version.fromString(ev.getString("version"));
            // _apiVersion must be set before the first send, because canSendPartialInput reads it.
            _apiId = ev.getString("id");
            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(),
                    _apiVersion, _apiId);

            // initialize the services
            initializeServices();
        } else if (type.equals(getJsApiActionsEventType())) {
            // process all actions
            JSONArray actions = ev.getJSONArray("actions");
            // Actions for a destination that isn't registered are skipped without logging.
            int c = actions.length();
            for (int i = 0; i < c; i++) {
                JsApiAction action = new JsApiAction(actions.getJSONObject(i));

                if (_services.containsKey(action.getDestination())) {
                    _services.get(action.getDestination()).processAction(action);
                }
            }
        }
    }

    /**
     * Returns whether we can send partial messages to the JS script
     *
     * @return
     */
    private boolean canSendPartialInput() {
        if (_canSendPartialInput == null) {
            // Computed once and cached; a later ready event with a different version does not
            // change it. Version 1.1 gives true and 1.0 gives false.
            _canSendPartialInput = _apiVersion.compareTo(new Version(1, 0)) > 0;
        }

        return _canSendPartialInput;
    }

    /**
     * Sends a JSON array as an argument to the bridge's input() function on the UI thread.
     *
     * @param jsonArray
     * @param method
     */
    private void sendToBridge(JSONArray jsonArray, String method) {
        final String messageString = jsonArray.toString();
        // Length is counted in UTF-16 chars. With a chunk size of 1048576, a 2500000-char message
        // goes out as 3 pieces: [0,1048576), [1048576,2097152) and [2097152,2500000).
        int length                 = messageString.length();

        if (canSendPartialInput() && length > MESSAGE_CHUNK_SIZE) {
            // send the message in pieces, each as a JS string, the last one flagged
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int start = 0; start < length; start += MESSAGE_CHUNK_SIZE) {
                        int end = Math.min(start + MESSAGE_CHUNK_SIZE, length);
                        // Each piece is quoted as a JS string literal, unlike the whole-message
                        // path. The final flag is true only for the last piece.
                        _webView.loadUrl(String.format(Locale.US, "javascript:%s.partialInput(%s,'%s',%b)",
                            _bridgeLocation, JSONObject.quote(messageString.substring(start, end)), method,
                            end == length));
                    }
                }
            });
            // Prevents the whole message from also going through input().
            return;
        }

        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is inlined as a raw JSON literal; method sits inside single quotes,
                // and callers pass only fixed names.
                _webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')",
                    _bridgeLocation, messageString, method));
            }
        });
    }

    /**
     * Returns the API ID
     *
     * @return
     */
    public String getId() {
        return _apiId;
    }

}
