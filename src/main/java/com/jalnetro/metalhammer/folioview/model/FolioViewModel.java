/*
 * Holds the folio currently open for reading and signals each change with both the old and the new
 * folio.
 */
package com.jalnetro.metalhammer.folioview.model;

import com.jalnetro.metalhammer.model.Folio;
import com.jalnetro.metalhammer.signal.ChangeSignalMessage;
import com.jalnetro.metalhammer.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reading view's state: the folio being read
 */
@Singleton
public class FolioViewModel {

    private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal = new Signal<ChangeSignalMessage<Folio>>();
    private Folio _currentFolio = null;

    @Inject
    public FolioViewModel() {
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        Folio oldFolio = _currentFolio;
        // Compares by reference, so setting the same instance again does nothing and sends no
        // message. Null is accepted as a value.
        if (oldFolio != folio) {
            // The field is updated before dispatch, so handlers that call getCurrentFolio see the
            // new folio.
            _currentFolio = folio;
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }
}
