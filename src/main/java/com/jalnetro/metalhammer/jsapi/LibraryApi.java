/*
 * Exposes the library's folios to the JS bridge as libraryService and keeps the page in step with
 * the folio map. The first activation creates the signal handlers, subscribes them to the map's
 * add and remove signals, and hooks the folios already present. Every activation returns the
 * initial snapshot. Additions and removals go out as add or remove deltas on the folioMap path,
 * and per-folio changes go out on a path built in sendFolioUpdate.
 */
package com.jalnetro.metalhammer.jsapi;

import com.jalnetro.metalhammer.debug.log.DpsLog;
import com.jalnetro.metalhammer.debug.log.DpsLogCategory;
import com.jalnetro.metalhammer.library.model.LibraryModel;
import com.jalnetro.metalhammer.model.Folio;
import com.jalnetro.metalhammer.signal.Signal;
import com.jalnetro.metalhammer.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Library service
 */
@Singleton
public class LibraryApi extends FolioApiService {

    /**
     * Signal handler for the FolioRemoved signal
     */
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;

    /**
     * Signal handler for the FolioAdded signal
     */
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;

    /**
     * Source of the folio map, which is read for the initial data and watched for additions and
     * removals.
     */
    private LibraryModel _libraryModel = null;

    /**
     * Constructor
     *
     * @param libraryModel
     */
    @Inject
    LibraryApi(LibraryModel libraryModel) {
        super();

        _libraryModel = libraryModel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        // Serves as the key in a mediator's service map, which actions are routed by, and as the
        // prefix of every update path.
        return "libraryService";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JSONObject onActivate() {
        // initialize the handlers
        init();

        // add signal
        SignalingMap<String, Folio> folioMap = _libraryModel.getFolios();
        // With no map, nothing is subscribed, and because this hook runs only on the first
        // activation, no subscription is made later either.
        if (folioMap != null) {
            folioMap.getAddSignal().add(_folioAddedHandler);
            folioMap.getRemoveSignal().add(_folioRemovedHandler);

            // add existing folios
            for (Folio folio : folioMap.values()) {
                addFolioSignals(folio);
            }
        }

        return super.onActivate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("path", getName());

            JSONObject update = new JSONObject();
            JSONArray folios = new JSONArray();

            SignalingMap<String, Folio> folioMap = _libraryModel.getFolios();
            // A missing map yields an empty folioMap array, so the page still receives the key.
            Map<String, Folio> folioClone = folioMap != null ? folioMap.clone() : null;
            if (folioClone != null) {
                for (Folio folio : folioClone.values()) {
                    folios.put(getFolioJson(folio));
                }
            }
            update.put("folioMap", folios);
            json.put("update", update);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            // A null result is left out of the initialize array that the mediator sends.
            json = null;
        }

        return json;
    }

    @Override
    protected void init() {
        super.init();

        // Handlers are built here, before onActivate subscribes them; subscribing first would
        // register null handlers.
        _folioAddedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> value) {
                onFolioAdded(value);
            }
        };
        _folioRemovedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> value) {
                onFolioRemoved(value);
            }
        };
    }

    /**
     * Handler for internal folio update
     *
     * @param json
     * @param folio
     */
    @Override
    protected void sendFolioUpdate(JSONObject json, Folio folio) throws JSONException {
        JSONObject update = new JSONObject();
        update.put("update", json);
        // sendUpdate prefixes the service name, so a folio with id abc is addressed as
        // libraryService.folioMap['abc'].
        sendUpdate(update, "folioMap['" + folio.getId() + "']");
    }

    /**
     * Handler for folio map update
     *
     * @param json
     * @throws JSONException
     */
    private void sendFolioMapUpdate(JSONObject json) throws JSONException {
        sendUpdate(json, "folioMap");
    }

    /**
     * Handler for FolioAdded signal
     *
     * @param folios
     */
    private void onFolioAdded(List<Folio> folios) {
        try {
            JSONObject update = new JSONObject();
            JSONArray jsonFolios = new JSONArray();

            for (Folio folio : folios) {
                addFolioSignals(folio);
                jsonFolios.put(getFolioJson(folio));
            }

            // One message goes out per signal, {"add":[...]} on path libraryService.folioMap, and
            // only while the service is active.
            update.put("add", jsonFolios);
            sendFolioMapUpdate(update);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

    /**
     * Handler for FolioRemoved signal
     *
     * @param folios
     */
    private void onFolioRemoved(List<Folio> folios) {
        try {
            JSONObject update = new JSONObject();
            JSONArray folioIds = new JSONArray();

            for (Folio folio : folios) {
                // Each folio's signals are unhooked first, and only the ids are sent, as
                // {"remove":[...]}.
                removeFolioSignals(folio);
                folioIds.put(folio.getId());
            }
            update.put("remove", folioIds);
            sendFolioMapUpdate(update);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

}
