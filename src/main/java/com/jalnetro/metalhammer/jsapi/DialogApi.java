package com.jalnetro.metalhammer.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Dialog service; it has nothing to send at initialization
 */
@Singleton
public class DialogApi extends JsApiService {

    @Inject
    public DialogApi() {
    }

    @Override
    public String getName() {
        // The name actions use as their destination for this service.
        return "dialogService";
    }

    @Override
    protected JSONObject getInitJson() {
        // Null, as there is nothing to send at initialization.
        return null;
    }
}
