/*
 * Dagger binding that fills the seven service fields of ReadingApiMediator on an instance created
 * elsewhere. attach resolves one binding per field plus the members binding of JsApiMediator.
 * getDependencies reports those bindings to the graph. injectMembers copies each binding's get()
 * result into the matching field, then hands the same instance to the superclass binding. attach
 * must run before injectMembers, because the binding fields stay null until then.
 */
package com.jalnetro.metalhammer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator> implements MembersInjector<ReadingApiMediator> {

  private Binding<ReadingApi> _readingApi;

  private Binding<TransactionApi> _transactionApi;

  private Binding<DialogApi> _dialogApi;

  private Binding<DeviceApi> _deviceApi;

  private Binding<ConfigurationApi> _configurationApi;

  private Binding<AnalyticsApi> _analyticsApi;

  private Binding<FolioDataApi> _folioDataApi;

  private Binding<JsApiMediator> supertype;

  public ReadingApiMediator$$InjectAdapter() {
    // The provide key is null and the class does not implement Provider, so Dagger can only inject
    // members into an existing instance and never builds one. The members key is the class name
    // prefixed with members/, and the binding is not a singleton.
    super(null, "members/com.jalnetro.metalhammer.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name, and ReadingApiMediator is passed as the class
    // that requires the binding.
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.jalnetro.metalhammer.jsapi.TransactionApi", ReadingApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.jalnetro.metalhammer.jsapi.DialogApi", ReadingApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.jalnetro.metalhammer.jsapi.DeviceApi", ReadingApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.jalnetro.metalhammer.jsapi.ConfigurationApi", ReadingApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.jalnetro.metalhammer.jsapi.AnalyticsApi", ReadingApiMediator.class);
    _readingApi = (Binding<ReadingApi>) linker.requestBinding("com.jalnetro.metalhammer.jsapi.ReadingApi", ReadingApiMediator.class);
    _folioDataApi = (Binding<FolioDataApi>) linker.requestBinding("com.jalnetro.metalhammer.jsapi.FolioDataApi", ReadingApiMediator.class);
    // The superclass is requested by its members key so that fields declared in JsApiMediator are
    // injected as well.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.jalnetro.metalhammer.jsapi.JsApiMediator", ReadingApiMediator.class, false, true);
  }

  /**
   * Used internally to retrieve dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, because no
    // constructor parameters are injected.
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(_readingApi);
    injectMembersBindings.add(_folioDataApi);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject dependencies.
   * 
   * @param injectTarget The instance to inject into.
   */
  @Override
  public void injectMembers(ReadingApiMediator injectTarget) {
    // get() is called on every binding for each injectMembers call, so the scope of those bindings
    // decides whether instances are shared. Superclass fields are filled last, after these
    // subclass fields.
    injectTarget._transactionApi = _transactionApi.get();
    injectTarget._dialogApi = _dialogApi.get();
    injectTarget._deviceApi = _deviceApi.get();
    injectTarget._configurationApi = _configurationApi.get();
    injectTarget._analyticsApi = _analyticsApi.get();
    injectTarget._readingApi = _readingApi.get();
    injectTarget._folioDataApi = _folioDataApi.get();
    supertype.injectMembers(injectTarget);
  }

}
