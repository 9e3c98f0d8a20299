/*
 * Supplies a NotificationSettingsRepository from DataModule.provideNotificationSettingsRepository
 * on each get. It is built directly with its constructor, and a null result is turned into an
 * exception.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.notificationsettings.NotificationSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationSettingsFactory implements Factory<NotificationSettingsRepository> {
  private final DataModule module;

  public NotificationSettingsFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public NotificationSettingsRepository get() {
    return provideNotificationSettingsStore(module);
  }

  /**
   * Delegates to the module and passes the result through checkNotNull, so a null repository
   * throws NullPointerException instead of being returned.
   */
  public static NotificationSettingsRepository provideNotificationSettingsStore(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideNotificationSettingsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
