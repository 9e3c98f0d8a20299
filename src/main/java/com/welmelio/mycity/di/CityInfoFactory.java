/*
 * Supplies a SignOutDataRepository by asking DataModule.provideSignOutRepository on every get
 * call. A null result is rejected, so consumers never get an empty value.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.signout.SignOutDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CityInfoFactory implements Factory<SignOutDataRepository> {
  private final DataModule module;

  public CityInfoFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public SignOutDataRepository get() {
    return provideCityInfoProvider(module);
  }

  public static CityInfoFactory create(DataModule module) {
    return new CityInfoFactory(module);
  }

  /**
   * Static so a caller holding only a module can get the repository without building a factory. If
   * the module returns null, Preconditions.checkNotNull throws NullPointerException with the given
   * message.
   */
  public static SignOutDataRepository provideCityInfoProvider(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideSignOutRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
