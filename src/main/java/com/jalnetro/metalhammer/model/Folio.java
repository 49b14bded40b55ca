/*
 * Holds a folio's id, title and optional preview path. Only the title can change, and each change
 * goes out on the folio's signal as a list of property changes.
 */
package com.jalnetro.metalhammer.model;

import com.jalnetro.metalhammer.signal.Signal;

import java.util.Collections;
import java.util.List;

/**
 * A folio (an issue) of the library
 */
public class Folio {

    private final String _id;
    private String _title;

    /**
     * The path of the preview image file, or null
     */
    private final String _previewPath;

    /**
     * FolioApiService listens here and turns each list into a JSON update keyed by property name.
     */
    private final Signal<List<PropertyChange<Folio>>> _changedSignal = new Signal<List<PropertyChange<Folio>>>();

    public Folio(String id, String title, String previewPath) {
        _id = id;
        _title = title;
        _previewPath = previewPath;
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String title) {
        _title = title;
        // Dispatches on every call, even when the title is unchanged, unlike the change checks in
        // LibraryModel and FolioViewModel.
        _changedSignal.dispatch(Collections.singletonList(new PropertyChange<Folio>(this, "title", title)));
    }

    public String getPreviewPath() {
        return _previewPath;
    }

    public Signal<List<PropertyChange<Folio>>> getChangedSignal() {
        return _changedSignal;
    }
}
