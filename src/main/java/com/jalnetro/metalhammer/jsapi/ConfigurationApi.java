package com.jalnetro.metalhammer.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Configuration service; it has nothing to send at initialization
 */
@Singleton
public class ConfigurationApi extends JsApiService {

    @Inject
    public ConfigurationApi() {
    }

    @Override
    public String getName() {
        // The name actions use as their destination for this service.
        return "configurationService";
    }

    @Override
    protected JSONObject getInitJson() {
        // Null, as there is nothing to send at initialization.
        return null;
    }
}
