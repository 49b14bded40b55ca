package com.jalnetro.metalhammer.library.model;

import com.jalnetro.metalhammer.model.Folio;
import com.jalnetro.metalhammer.signal.Signal;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios that the library screen shows, following the library model
 */
@Singleton
public class LibraryViewModel {

    private final LibraryModel _libraryModel;
    private final Signal<Void> _changedSignal = new Signal<Void>();
    private List<Folio> _displayableFolios;

    @Inject
    public LibraryViewModel(LibraryModel libraryModel) {
        _libraryModel = libraryModel;
        // Computed before the handlers attach; no one can hold _changedSignal yet, so this
        // dispatch reaches nobody.
        updateDisplayableFolios();

        // One handler serves adds and removes; the whole list is rebuilt rather than patched.
        Signal.Handler<List<Folio>> foliosChangedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> folios) {
                updateDisplayableFolios();
            }
        };
        libraryModel.getFolios().getAddSignal().add(foliosChangedHandler);
        libraryModel.getFolios().getRemoveSignal().add(foliosChangedHandler);
    }

    /**
     * Returns the folios to show, in the library's order
     *
     * @return
     */
    public List<Folio> getDisplayableFolios() {
        return _displayableFolios;
    }

    /**
     * Recomputes the displayable folios from the library model and signals the change
     */
    public void updateDisplayableFolios() {
        // A new list each time, so a list handed out earlier stays as it was.
        _displayableFolios = new ArrayList<Folio>(_libraryModel.getFolios().values());
        // The dispatch carries no payload; listeners read getDisplayableFolios again.
        _changedSignal.dispatch(null);
    }

    public Signal<Void> getChangedSignal() {
        return _changedSignal;
    }
}
