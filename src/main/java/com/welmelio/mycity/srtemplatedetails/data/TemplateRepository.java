package com.welmelio.mycity.srtemplatedetails.data;

import com.welmelio.mycity.srtemplatedetails.model.SrTemplateMainResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides service request templates. The local data source is accepted but all
 * templates are currently fetched from the remote data source.
 */
public final class TemplateRepository {
    private final RemoteDataSource remoteDataSource;

    public TemplateRepository(LocalDataSource localDataSource, RemoteDataSource remoteDataSource) {
        Intrinsics.checkParameterIsNotNull(localDataSource, "localDataSource");
        Intrinsics.checkParameterIsNotNull(remoteDataSource, "remoteDataSource");
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Each call makes a fresh remote request and returns its result directly. Nothing is kept
     * between calls, so asking again for the same srTypeId repeats the request.
     */
    public final SrTemplateMainResponse getTemplate(String srTypeId) {
        Intrinsics.checkParameterIsNotNull(srTypeId, "srTypeId");
        return remoteDataSource.fetchTemplate(srTypeId);
    }
}
