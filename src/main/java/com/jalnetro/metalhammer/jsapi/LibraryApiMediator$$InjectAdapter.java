/*
 * Dagger members-only binding for the library mediator. attach resolves the eight service bindings
 * plus the JsApiMediator members binding, and getDependencies declares all of them as
 * member-injection dependencies. injectMembers assigns each service field from its binding, then
 * hands the object to the superclass binding for the inherited thread helper. The null provide key
 * means the graph never constructs the mediator; it only injects one created with a WebView.
 */
package com.jalnetro.metalhammer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dependency injection binding
 *
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator> implements MembersInjector<LibraryApiMediator> {
  private Binding<AuthenticationApi> _authenticationApi;
  private Binding<LibraryApi> _libraryApi;
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<SettingsApi> _settingsApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  /**
   * Binding for the superclass's injected fields, looked up by its members key rather than by a
   * provide key.
   */
  private Binding<JsApiMediator> supertype;

  public LibraryApiMediator$$InjectAdapter() {
    super(null, "members/com.jalnetro.metalhammer.jsapi.LibraryApiMediator", false, LibraryApiMediator.class);
  }

  @Override public void attach(Linker linker) {
    _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding(
        "com.jalnetro.metalhammer.jsapi.AuthenticationApi", LibraryApiMediator.class);
    _libraryApi = (Binding<LibraryApi>) linker.requestBinding(
        "com.jalnetro.metalhammer.jsapi.LibraryApi", LibraryApiMediator.class);
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding(
        "com.jalnetro.metalhammer.jsapi.TransactionApi", LibraryApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding(
        "com.jalnetro.metalhammer.jsapi.DialogApi", LibraryApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding(
        "com.jalnetro.metalhammer.jsapi.DeviceApi", LibraryApiMediator.class);
    _settingsApi = (Binding<SettingsApi>) linker.requestBinding(
        "com.jalnetro.metalhammer.jsapi.SettingsApi", LibraryApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding(
        "com.jalnetro.metalhammer.jsapi.ConfigurationApi", LibraryApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding(
        "com.jalnetro.metalhammer.jsapi.AnalyticsApi", LibraryApiMediator.class);
    // The members/ prefix asks for the member injector of JsApiMediator, not for a provider of it.
    supertype = (Binding<JsApiMediator>) linker.requestBinding(
        "members/com.jalnetro.metalhammer.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationApi);
    injectMembersBindings.add(_libraryApi);
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_settingsApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    // Listing the supertype binding here makes the graph link it along with the eight services.
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(LibraryApiMediator object) {
    // LibraryApi is a singleton binding, so every library mediator receives the same LibraryApi
    // object and registers in its one mediator set.
    object._authenticationApi = _authenticationApi.get();
    object._libraryApi = _libraryApi.get();
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._settingsApi = _settingsApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    // The inherited ThreadUtils field is filled last, through the JsApiMediator adapter.
    supertype.injectMembers(object);
  }
}
