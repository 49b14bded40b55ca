package com.jalnetro.metalhammer.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Folio data service; it has nothing to send at initialization
 */
@Singleton
public class FolioDataApi extends JsApiService {

    @Inject
    public FolioDataApi() {
    }

    @Override
    public String getName() {
        // The name actions use as their destination for this service.
        return "folioDataService";
    }

    @Override
    protected JSONObject getInitJson() {
        // Null, as there is nothing to send at initialization.
        return null;
    }
}
