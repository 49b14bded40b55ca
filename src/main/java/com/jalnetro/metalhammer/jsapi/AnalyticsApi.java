package com.jalnetro.metalhammer.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Analytics service; it has nothing to send at initialization
 */
@Singleton
public class AnalyticsApi extends JsApiService {

    @Inject
    public AnalyticsApi() {
    }

    @Override
    public String getName() {
        // The service's name, matched against an action's destination.
        return "analyticsService";
    }

    @Override
    protected JSONObject getInitJson() {
        // Null, as this service has nothing to send at initialization.
        return null;
    }
}
