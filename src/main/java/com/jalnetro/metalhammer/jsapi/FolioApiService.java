package com.jalnetro.metalhammer.jsapi;

import com.jalnetro.metalhammer.debug.log.DpsLog;
import com.jalnetro.metalhammer.debug.log.DpsLogCategory;
import com.jalnetro.metalhammer.model.Folio;
import com.jalnetro.metalhammer.model.PropertyChange;
import com.jalnetro.metalhammer.signal.Signal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for services that report folios and their changes
 */
public abstract class FolioApiService extends JsApiService {

    /**
     * Signal handler for a folio's property changes
     */
    private Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = null;

    /**
     * Initializes the handlers
     */
    protected void init() {
        // Must run before addFolioSignals or removeFolioSignals, which add and remove this
        // handler.
        _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
            @Override
            public void onDispatch(List<PropertyChange<Folio>> changes) {
                onFolioChanged(changes);
            }
        };
    }

    /**
     * Listens to the folio's changes
     *
     * @param folio
     */
    protected void addFolioSignals(Folio folio) {
        if (folio != null) {
            // A null folio is ignored here and in removeFolioSignals.
            folio.getChangedSignal().add(_folioChangedHandler);
        }
    }

    /**
     * Stops listening to the folio's changes
     *
     * @param folio
     */
    protected void removeFolioSignals(Folio folio) {
        if (folio != null) {
            // Removes the same handler instance that addFolioSignals added.
            folio.getChangedSignal().remove(_folioChangedHandler);
        }
    }

    /**
     * Returns the folio's JSON, or null for no folio
     *
     * @param folio
     * @return
     * @throws JSONException
     */
    protected JSONObject getFolioJson(Folio folio) throws JSONException {
        if (folio == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        // Only the id and title are sent.
        json.put("id", folio.getId());
        json.put("title", folio.getTitle());
        return json;
    }

    /**
     * Sends the changed properties' new values of a folio
     *
     * @param json
     * @param folio
     * @throws JSONException
     */
    protected abstract void sendFolioUpdate(JSONObject json, Folio folio) throws JSONException;

    /**
     * Handler for a folio's property changes
     *
     * @param changes
     */
    private void onFolioChanged(List<PropertyChange<Folio>> changes) {
        try {
            JSONObject json = new JSONObject();
            for (PropertyChange<Folio> change : changes) {
                // Keys are property names, so two "title" changes in one list leave the second's
                // value.
                json.put(change.getPropertyName(), change.getNewValue());
            }
            // The list must not be empty; all of its changes are taken to be of the first change's
            // folio.
            sendFolioUpdate(json, changes.get(0).getSource());
        } catch (JSONException ex) {
            // JSON errors are logged and not rethrown; no update is sent for that list.
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }
}
