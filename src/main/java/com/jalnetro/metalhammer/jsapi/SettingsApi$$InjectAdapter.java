package com.jalnetro.metalhammer.jsapi;

import com.jalnetro.metalhammer.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi> implements MembersInjector<SettingsApi>, Provider<SettingsApi> {

  private Binding<TrackerService> trackerService;

  private Binding<JsApiService> supertype;

  public SettingsApi$$InjectAdapter() {
    super("com.jalnetro.metalhammer.jsapi.SettingsApi", "members/com.jalnetro.metalhammer.jsapi.SettingsApi", false, SettingsApi.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.jalnetro.metalhammer.analytics.TrackerService", SettingsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.jalnetro.metalhammer.jsapi.JsApiService", SettingsApi.class, false, true);
  }

  /**
   * Used internally to retrieve dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // trackerService goes into getBindings because it is a constructor argument. The
    // superclass members binding goes into injectMembersBindings.
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to create instances.
   */
  @Override
  public SettingsApi get() {
    // The object is constructed first, and members are injected afterwards. Only the superclass
    // has injectable fields.
    SettingsApi result = new SettingsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies.
   * 
   * @param object The instance to inject into.
   */
  @Override
  public void injectMembers(SettingsApi object) {
    supertype.injectMembers(object);
  }

}
