/*
 * Supplies a MyNotificationsRepository by calling DataModule.provideMyNotificationsRepository on
 * each get. create and the constructor are interchangeable ways to bind the factory to a module,
 * and null results are rejected.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.mynotifications.MyNotificationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationsFactory implements Factory<MyNotificationsRepository> {
  private final DataModule module;

  public NotificationsFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public MyNotificationsRepository get() {
    return provideNotifications(module);
  }

  public static NotificationsFactory create(DataModule module) {
    return new NotificationsFactory(module);
  }

  /**
   * Static provider used by get. A null returned by provideMyNotificationsRepository throws
   * NullPointerException with the message below, so the binding never yields null.
   */
  public static MyNotificationsRepository provideNotifications(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideMyNotificationsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
