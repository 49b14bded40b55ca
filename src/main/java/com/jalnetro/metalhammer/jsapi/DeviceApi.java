package com.jalnetro.metalhammer.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Device service; it has nothing to send at initialization
 */
@Singleton
public class DeviceApi extends JsApiService {

    @Inject
    public DeviceApi() {
    }

    @Override
    public String getName() {
        // The name actions use as their destination for this service.
        return "deviceService";
    }

    @Override
    protected JSONObject getInitJson() {
        // Null, as there is nothing to send at initialization.
        return null;
    }
}
