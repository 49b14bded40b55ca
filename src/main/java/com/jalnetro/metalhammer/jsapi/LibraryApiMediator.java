/*
 * Mediator for the library page. It answers to the LibraryAPIReady and LibraryAPIActions events
 * and offers eight injected services to the page.
 */
package com.jalnetro.metalhammer.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Library API mediator
 */
public class LibraryApiMediator extends JsApiMediator {

    // services
    @Inject
    AuthenticationApi _authenticationApi;
    @Inject
    LibraryApi _libraryApi;
    @Inject
    TransactionApi _transactionApi;
    @Inject
    DialogApi _dialogApi;
    @Inject
    DeviceApi _deviceApi;
    @Inject
    SettingsApi _settingsApi;
    @Inject
    ConfigurationApi _configurationApi;
    @Inject
    AnalyticsApi _analyticsApi;

    /**
     * Constructor
     *
     * @param webView
     */
    public LibraryApiMediator(WebView webView) {
        // The superclass constructor injects this object through the application graph, so the
        // service fields below are filled before they are read.
        super(webView);

        // add API instances
        _services.put(_authenticationApi.getName(), _authenticationApi);
        _services.put(_libraryApi.getName(), _libraryApi);
        _services.put(_transactionApi.getName(), _transactionApi);
        _services.put(_dialogApi.getName(), _dialogApi);
        _services.put(_deviceApi.getName(), _deviceApi);
        _services.put(_configurationApi.getName(), _configurationApi);
        _services.put(_analyticsApi.getName(), _analyticsApi);
        // The map keeps insertion order, so services activate and appear in the initialize array
        // in this order, with settings last. Two services with the same name would leave only the
        // later one in the map.
        _services.put(_settingsApi.getName(), _settingsApi);
    }

    @Override
    protected String getJsApiReadyEventType() {
        return "LibraryAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType() {
        return "LibraryAPIActions";
    }
}
