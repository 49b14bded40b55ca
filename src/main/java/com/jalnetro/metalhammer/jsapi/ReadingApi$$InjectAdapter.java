/*
 * Dagger binding that creates and member-injects the singleton ReadingApi. get passes the graph's
 * folio view model to the constructor. injectMembers then hands the new object to the
 * FolioApiService members binding, so inherited injected fields are filled.
 */
package com.jalnetro.metalhammer.jsapi;

import com.jalnetro.metalhammer.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency injection binding
 *
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi> implements Provider<ReadingApi>, MembersInjector<ReadingApi> {
  private Binding<FolioViewModel> folioViewModel;
  private Binding<FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    // True marks the binding as a singleton, so all requests for ReadingApi share one instance.
    super("com.jalnetro.metalhammer.jsapi.ReadingApi", "members/com.jalnetro.metalhammer.jsapi.ReadingApi", true, ReadingApi.class);
  }

  @Override public void attach(Linker linker) {
    folioViewModel = (Binding<FolioViewModel>) linker.requestBinding(
        "com.jalnetro.metalhammer.folioview.model.FolioViewModel", ReadingApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding(
        "members/com.jalnetro.metalhammer.jsapi.FolioApiService", ReadingApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The view model is needed for construction and the supertype only for member injection, which
    // is why each goes into a different set.
    getBindings.add(folioViewModel);
    injectMembersBindings.add(supertype);
  }

  @Override public ReadingApi get() {
    ReadingApi result = new ReadingApi(folioViewModel.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ReadingApi object) {
    supertype.injectMembers(object);
  }
}
