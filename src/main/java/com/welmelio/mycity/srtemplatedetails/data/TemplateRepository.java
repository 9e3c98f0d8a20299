package com.welmelio.mycity.srtemplatedetails.data;

import com.welmelio.mycity.srtemplatedetails.model.SrTemplateMainResponse;

import k.a0.d.k_2;

/**
 * Provides service request templates. The local data source is accepted but all
 * templates are currently fetched from the remote data source.
 */
public final class TemplateRepository {
    private final RemoteDataSource remoteDataSource;

    public TemplateRepository(LocalDataSource localDataSource, RemoteDataSource remoteDataSource) {
        k_2.b(localDataSource, "localDataSource");
        k_2.b(remoteDataSource, "remoteDataSource");
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Each call makes a fresh remote request and returns its result directly. Nothing is kept
     * between calls, so asking again for the same srTypeId repeats the request.
     */
    public final SrTemplateMainResponse getTemplate(String srTypeId) {
        k_2.b(srTypeId, "srTypeId");
        return remoteDataSource.fetchTemplate(srTypeId);
    }
}
