package com.jalnetro.metalhammer.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Authentication service; it has nothing to send at initialization
 */
@Singleton
public class AuthenticationApi extends JsApiService {

    @Inject
    public AuthenticationApi() {
    }

    @Override
    public String getName() {
        // The name actions use as their destination to reach this service.
        return "authenticationService";
    }

    @Override
    protected JSONObject getInitJson() {
        // Null, as there is nothing to send at initialization.
        return null;
    }
}
