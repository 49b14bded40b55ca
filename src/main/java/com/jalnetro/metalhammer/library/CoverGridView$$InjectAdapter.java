package com.jalnetro.metalhammer.library;

import com.jalnetro.metalhammer.configuration.SettingsService;
import com.jalnetro.metalhammer.library.model.LibraryModel;
import com.jalnetro.metalhammer.utils.AssetUtils;
import com.jalnetro.metalhammer.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This is a members-only injector with no Provider. The view is created by layout inflation and
 * injects itself through the application graph.
 */
public final class CoverGridView$$InjectAdapter extends Binding<CoverGridView> implements MembersInjector<CoverGridView> {

  private Binding<DeviceUtils> _deviceUtils;

  private Binding<SettingsService> _settingsService;

  private Binding<LibraryModel> _libraryModel;

  private Binding<AssetUtils> _assetUtils;

  public CoverGridView$$InjectAdapter() {
    // A null provide key means the graph can inject into a CoverGridView but never create one. The
    // false means it is not a singleton.
    super(null, "members/com.jalnetro.metalhammer.library.CoverGridView", false, CoverGridView.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.jalnetro.metalhammer.utils.DeviceUtils", CoverGridView.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.jalnetro.metalhammer.configuration.SettingsService", CoverGridView.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.jalnetro.metalhammer.library.model.LibraryModel", CoverGridView.class);
    _assetUtils = (Binding<AssetUtils>) linker.requestBinding("com.jalnetro.metalhammer.utils.AssetUtils", CoverGridView.class);
  }

  /**
   * Used internally to retrieve dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding here is a field, so they all go into injectMembersBindings. No superclass
    // binding is needed because ListView has no injected members.
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_assetUtils);
  }

  /**
   * Used internally to inject dependencies.
   * 
   * @param injectTarget The instance to inject into.
   */
  @Override
  public void injectMembers(CoverGridView injectTarget) {
    // These direct assignments need the @Inject fields in CoverGridView to stay non-private and
    // visible from this package.
    injectTarget._deviceUtils = _deviceUtils.get();
    injectTarget._settingsService = _settingsService.get();
    injectTarget._libraryModel = _libraryModel.get();
    injectTarget._assetUtils = _assetUtils.get();
  }

}
