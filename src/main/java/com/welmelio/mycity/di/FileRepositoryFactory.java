/*
 * Adapts DataModule.provideFileRepository to a Factory: each get() builds a new DownloadRepository
 * over a new RemoteDataSource and rejects a null result. The component caches it through
 * DoubleCheck, so every DownloadViewModel injection receives the first instance.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.download.DownloadRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileRepositoryFactory implements Factory<DownloadRepository> {
  private final DataModule module;

  public FileRepositoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public DownloadRepository get() {
    return provideFileRepository(module);
  }

  public static FileRepositoryFactory create(DataModule module) {
    return new FileRepositoryFactory(module);
  }

  public static DownloadRepository provideFileRepository(DataModule instance) {
    DownloadRepository downloadRepository = instance.provideFileRepository();
    return Preconditions.checkNotNull(downloadRepository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
