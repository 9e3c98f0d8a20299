/*
 * Passes feedback requests, after null checks, to the remote data source it was constructed with,
 * and returns that source's response unchanged.
 */
package com.ralvitia.commonlibrary;

import kotlin.jvm.internal.Intrinsics;

public final class UserFeedbackRepository {




    public final com.ralvitia.commonlibrary.rating.RatingResponse sendFeedback(com.ralvitia.commonlibrary.rating.RatingRequest userFeedbackRequest, String talritiaUrl) {
        Intrinsics.checkNotNullParameter(userFeedbackRequest, "userFeedbackRequest");


        Intrinsics.checkNotNullParameter(talritiaUrl, "talritiaUrl");
        return this.dataSource.sendFeedback(userFeedbackRequest, talritiaUrl);
    }

    /**
     * The data source is fixed at construction and is never replaced.
     */
    public UserFeedbackRepository(UserFeedbackRemoteDataSource userFeedbackDataSource) {
        Intrinsics.checkNotNullParameter(userFeedbackDataSource, "userFeedbackDataSource");
        this.dataSource = userFeedbackDataSource;
    }


    private final UserFeedbackRemoteDataSource dataSource;
}
