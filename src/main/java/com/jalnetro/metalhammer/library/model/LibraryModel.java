/*
 * Holds the library's folios in a signaling map keyed by id, plus a signed-in flag. It is the
 * singleton that LibraryViewModel and FolioViewActivity share. Changes to the map go out on the
 * map's own signals, while changes to the flag go out on this model's change signal.
 */
package com.jalnetro.metalhammer.library.model;

import com.jalnetro.metalhammer.model.Folio;
import com.jalnetro.metalhammer.model.PropertyChange;
import com.jalnetro.metalhammer.signal.Signal;
import com.jalnetro.metalhammer.signal.collection.SignalingMap;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: its folios by id and the user's sign-in
 */
@Singleton
public class LibraryModel {

    private final SignalingMap<String, Folio> _folios = new SignalingMap<String, Folio>();
    private final Signal<List<PropertyChange<LibraryModel>>> _changedSignal = new Signal<List<PropertyChange<LibraryModel>>>();
    private boolean _signedIn = false;

    @Inject
    public LibraryModel() {
    }

    public SignalingMap<String, Folio> getFolios() {
        return _folios;
    }

    public boolean isSignedIn() {
        return _signedIn;
    }

    public void setSignedIn(boolean signedIn) {
        // Only a real change dispatches, as a single-entry list naming the property "isSignedIn"
        // with its new value. For example, going from false to true sends [isSignedIn=true], and
        // setting the same value again sends nothing.
        if (_signedIn != signedIn) {
            _signedIn = signedIn;
            _changedSignal.dispatch(Collections.singletonList(
                    new PropertyChange<LibraryModel>(this, "isSignedIn", signedIn)));
        }
    }

    public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
        return _changedSignal;
    }
}
