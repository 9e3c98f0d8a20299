/*
 * Exposes DataModule.provideChangePasswordRepository both as a Factory and as a static method. The
 * component calls the static method directly on every ChangePasswordViewModel injection, so each
 * call yields a new repository, and a null result raises NullPointerException.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.changepassword.ChangePasswordRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePasswordFactory implements Factory<ChangePasswordRepository> {
  private final DataModule module;

  public ChangePasswordFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public ChangePasswordRepository get() {
    return provideChangePasswordRepository(module);
  }

  public static ChangePasswordRepository provideChangePasswordRepository(DataModule instance) {
    ChangePasswordRepository changePasswordRepository = instance.provideChangePasswordRepository();
    return Preconditions.checkNotNull(changePasswordRepository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
