/*
 * Forwards each directory fetch unchanged to the remote data source given at construction, with no
 * caching or transformation of request or response.
 */
package com.welmelio.mycity.srdirectory;

public final class SrDirectoryRepository {

    private SrDirectoryRemoteDataSource remoteDataSource;

    public SrDirectoryRepository(SrDirectoryRemoteDataSource remoteDataSourceSr) {
        this.remoteDataSource = remoteDataSourceSr;
    }

    public final SrDirectoryResponse fetchSrDirectory(SrDirectoryRequest srDirectoryRequest) {
        return remoteDataSource.fetchSrDirectory(srDirectoryRequest);
    }
}
