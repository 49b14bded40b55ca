/*
 * Connects the reading view's WebView to seven native services. The constructor hands the view to
 * JsApiMediator and registers each injected service in _services under the name the service
 * reports. The two overrides supply the event type names this mediator uses for its ready and
 * actions events.
 */
package com.jalnetro.metalhammer.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * A JS API mediator for the reading view.
 * 
 */
public class ReadingApiMediator extends JsApiMediator
{
    @Inject
    AnalyticsApi _analyticsApi;
    @Inject
    ConfigurationApi _configurationApi;
    @Inject
    DeviceApi _deviceApi;
    @Inject
    DialogApi _dialogApi;
    @Inject
    FolioDataApi _folioDataApi;
    @Inject
    ReadingApi _readingApi;
    @Inject
    TransactionApi _transactionApi;

    /**
     * Constructs a reading API mediator.
     * 
     * @param readableView The view to which JS is delivered
     */
    public ReadingApiMediator(WebView readableView)
    {
        super(readableView);
        // Each entry is keyed by the string the service returns from getName(), not by its type.
        _services.put(_readingApi.getName(), _readingApi);
        _services.put(_transactionApi.getName(), _transactionApi);
        _services.put(_dialogApi.getName(), _dialogApi);
        _services.put(_deviceApi.getName(), _deviceApi);
        _services.put(_configurationApi.getName(), _configurationApi);
        _services.put(_analyticsApi.getName(), _analyticsApi);
        _services.put(_folioDataApi.getName(), _folioDataApi);
    }

    @Override
    protected String getJsApiReadyEventType()
    {
        return "ReadingAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType()
    {
        return "ReadingAPIActions";
    }

}
