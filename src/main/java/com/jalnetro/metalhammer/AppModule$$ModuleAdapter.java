/*
 * Describes AppModule to Dagger's runtime: the member-injection keys it covers, no static
 * injections or includes, and how to create the module instance. The keys name the same six
 * classes as the module's injects list.
 */
package com.jalnetro.metalhammer;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter for AppModule, in the form of the generated adapters
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  private static final String[] INJECTS = {
      "members/com.jalnetro.metalhammer.jsapi.LibraryApiMediator",
      "members/com.jalnetro.metalhammer.jsapi.ReadingApiMediator",
      "members/com.jalnetro.metalhammer.library.CoverGridView",
      "members/com.jalnetro.metalhammer.library.LibraryActivity",
      "members/com.jalnetro.metalhammer.folioview.FolioViewActivity",
      "members/com.jalnetro.metalhammer.library.settings.SettingsActivity",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public AppModule$$ModuleAdapter() {
    // The flags mark the module as not overriding other bindings, as complete, and as not a
    // library module.
    super(INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override protected AppModule newModule() {
    return new AppModule();
  }
}
