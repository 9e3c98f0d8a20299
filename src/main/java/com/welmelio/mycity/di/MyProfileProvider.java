/*
 * Factory for the user profile repository that always reads from the shared DataModule.INSTANCE
 * instead of a module passed to it.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.myprofile.UserProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyProfileProvider implements Factory<UserProfileRepository> {
  @Override
  public UserProfileRepository get() {
    return provideMyProfile(DataModule.INSTANCE);
  }

  public static UserProfileRepository provideMyProfile(DataModule instance) {
    // A null from provideMyProfileRepository makes checkNotNull throw a NullPointerException.
    return Preconditions.checkNotNull(instance.provideMyProfileRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
