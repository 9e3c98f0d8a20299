/*
 * Factory that supplies the application object taken from an AppModule. The get method and the
 * static provideApplication method share one path, so both enforce the same non-null check.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.MyCityApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<MyCityApplication> {
  private final AppModule module;

  public ApplicationProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public MyCityApplication get() {
    return provideApplication(module);
  }

  public static ApplicationProvider create(AppModule module) {
    return new ApplicationProvider(module);
  }

  public static MyCityApplication provideApplication(AppModule instance) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if the
    // module returns null.
    return Preconditions.checkNotNull(instance.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
