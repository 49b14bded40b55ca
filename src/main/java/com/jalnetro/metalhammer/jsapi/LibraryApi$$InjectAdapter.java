/*
 * Dagger binding that both creates and member-injects the singleton LibraryApi. attach resolves
 * the library model and the FolioApiService members binding. get builds the service with the model
 * through its constructor. injectMembers then passes the object to the superclass binding, so
 * inherited injected fields are filled after construction.
 */
package com.jalnetro.metalhammer.jsapi;

import com.jalnetro.metalhammer.library.model.LibraryModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency injection binding
 *
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi> implements Provider<LibraryApi>, MembersInjector<LibraryApi> {
  private Binding<LibraryModel> libraryModel;
  private Binding<FolioApiService> supertype;

  public LibraryApi$$InjectAdapter() {
    // The true flag makes the graph keep one instance, which matches the @Singleton annotation on
    // the class.
    super("com.jalnetro.metalhammer.jsapi.LibraryApi", "members/com.jalnetro.metalhammer.jsapi.LibraryApi", true, LibraryApi.class);
  }

  @Override public void attach(Linker linker) {
    libraryModel = (Binding<LibraryModel>) linker.requestBinding(
        "com.jalnetro.metalhammer.library.model.LibraryModel", LibraryApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding(
        "members/com.jalnetro.metalhammer.jsapi.FolioApiService", LibraryApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(libraryModel);
    injectMembersBindings.add(supertype);
  }

  @Override public LibraryApi get() {
    LibraryApi result = new LibraryApi(libraryModel.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LibraryApi object) {
    supertype.injectMembers(object);
  }
}
