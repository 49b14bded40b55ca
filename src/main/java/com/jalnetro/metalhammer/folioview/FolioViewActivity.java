package com.jalnetro.metalhammer.folioview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.jalnetro.metalhammer.MainApplication;
import com.jalnetro.metalhammer.folioview.model.FolioViewModel;
import com.jalnetro.metalhammer.jsapi.JsApiMediator;
import com.jalnetro.metalhammer.jsapi.ReadingApiMediator;
import com.jalnetro.metalhammer.library.model.LibraryModel;

import javax.inject.Inject;

/**
 * The reading view of one folio: its readable view, with a reading API mediator as the page's
 * JavaScript interface
 */
public class FolioViewActivity extends Activity {

    /**
     * The intent extra holding the id of the folio to read
     */
    public static final String EXTRA_FOLIO_ID = "folioId";

    /**
     * Left non-private so the graph can inject these fields.
     */
    @Inject
    LibraryModel _libraryModel;
    @Inject
    FolioViewModel _folioViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the next line uses the injected models.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        // The folio is looked up by the id in the intent, so the library model must already hold
        // it.
        _folioViewModel.setCurrentFolio(_libraryModel.getFolios().get(getIntent().getStringExtra(EXTRA_FOLIO_ID)));

        WebView readableView = new WebView(this);
        // JavaScript must be on for the page to reach the mediator.
        readableView.getSettings().setJavaScriptEnabled(true);
        // The page sees the mediator under JS_INTERFACE_NAME.
        readableView.addJavascriptInterface(new ReadingApiMediator(readableView), JsApiMediator.JS_INTERFACE_NAME);
        setContentView(readableView);
    }
}
