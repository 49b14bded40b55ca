package com.jalnetro.metalhammer;

import com.jalnetro.metalhammer.folioview.FolioViewActivity;
import com.jalnetro.metalhammer.jsapi.LibraryApiMediator;
import com.jalnetro.metalhammer.jsapi.ReadingApiMediator;
import com.jalnetro.metalhammer.library.CoverGridView;
import com.jalnetro.metalhammer.library.LibraryActivity;
import com.jalnetro.metalhammer.library.settings.SettingsActivity;

import dagger.Module;

/**
 * The application's module: every type that is injected into. The services and models are bound
 * through their @Inject constructors.
 */
@Module(injects = {
        LibraryApiMediator.class,
        ReadingApiMediator.class,
        CoverGridView.class,
        LibraryActivity.class,
        FolioViewActivity.class,
        SettingsActivity.class
})
public class AppModule {
}
