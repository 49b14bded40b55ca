/*
 * Exposes the folio currently open in the folio view model to the JS bridge as
 * readingService.currentFolio. The first activation creates the change handler, hooks the current
 * folio and subscribes to the model's current-folio signal. Each switch unhooks the old folio,
 * hooks the new one and pushes its full JSON. Changes inside the folio go out through
 * sendFolioUpdate.
 */
package com.jalnetro.metalhammer.jsapi;

import com.jalnetro.metalhammer.debug.log.DpsLog;
import com.jalnetro.metalhammer.debug.log.DpsLogCategory;
import com.jalnetro.metalhammer.folioview.model.FolioViewModel;
import com.jalnetro.metalhammer.model.Folio;
import com.jalnetro.metalhammer.signal.ChangeSignalMessage;
import com.jalnetro.metalhammer.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reading service
 */
@Singleton
public class ReadingApi extends FolioApiService {

    /**
     * Signal handler for the CurrentFolioChanged signal
     */
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    /**
     * The folio view model
     */
    private FolioViewModel _folioViewModel;

    /**
     * Constructor
     *
     * @param folioViewModel
     */
    @Inject
    public ReadingApi(FolioViewModel folioViewModel) {
        super();

        _folioViewModel = folioViewModel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "readingService";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;
        try {
            // Produces {"path":"readingService","update":{"currentFolio":...}}. On a JSON error
            // null is returned, and the mediator leaves this service out of its initialize array.
            json = getFolioUpdateJson(getCurrentFolio());
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }

        return json;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JSONObject onActivate() {
        // initialize the handlers
        init();

        // add current folio signals
        addFolioSignals(getCurrentFolio());
        // Subscribed only after init has created the handler; otherwise a null handler would be
        // added.
        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);

        return super.onActivate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void sendFolioUpdate(JSONObject json, Folio folio) throws JSONException {
        JSONObject update = new JSONObject();
        update.put("update", json);
        // Every in-folio change is addressed to readingService.currentFolio, whatever folio is
        // passed.
        sendUpdate(update, "currentFolio");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void init() {
        super.init();

        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> value) {
                onCurrentFolioChanged(value.getOldValue(), value.getNewValue());
            }
        };
    }

    /**
     * Returns the current folio
     *
     * @return
     */
    private Folio getCurrentFolio() {
        return _folioViewModel.getCurrentFolio();
    }

    /**
     * Handler for the CurrentFolioChanged event
     *
     * @param oldFolio
     * @param newFolio
     */
    private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio) {
        removeFolioSignals(oldFolio);

        // When no folio is open any more, the old one is unhooked but nothing is sent to the page.
        if (newFolio != null) {
            addFolioSignals(newFolio);

            try {
                // Because no sub-path is given, sendJsonUpdate overwrites the path inside this
                // JSON with the same readingService path.
                sendUpdate(getFolioUpdateJson(newFolio));
            } catch (JSONException ex) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            }
        }
    }

    /**
     * Shared by the initial data and by switch updates, so both carry the same shape.
     */
    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("path", getName());
        JSONObject update = new JSONObject();

        update.put("currentFolio", getFolioJson(folio));
        json.put("update", update);

        return json;
    }

}
