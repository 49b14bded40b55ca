/*
 * Shows the library as a grid of covers, fed from the injected view model.
 */
package com.jalnetro.metalhammer.library;

import android.app.Activity;
import android.os.Bundle;

import com.jalnetro.metalhammer.MainApplication;
import com.jalnetro.metalhammer.R;
import com.jalnetro.metalhammer.library.model.LibraryViewModel;
import com.jalnetro.metalhammer.library.preview.FolioPreviewProvider;

import javax.inject.Inject;

/**
 * The library screen: the grid of the library's covers
 */
public class LibraryActivity extends Activity {

    @Inject
    LibraryViewModel _libraryViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the use of _libraryViewModel below, because the field is null
        // until then.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setContentView(R.layout.library);

        CoverGridView coverGrid = findViewById(R.id.cover_grid);
        // Each creation of the screen builds its own preview provider, and the adapter gets the
        // folio list as it stands at this moment.
        coverGrid.setAdapter(new CoverAdapter(this, _libraryViewModel, new FolioPreviewProvider(),
                _libraryViewModel.getDisplayableFolios()));
    }
}
