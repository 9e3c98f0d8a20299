/*
 * Forwards both enrolment calls unchanged to the local data source given at construction, which
 * must not be null for either call to work.
 */
package com.ralvitia.commonlibrary.signin.signin;

public final class EnrolTouchIdRepository {

    private EnrolTouchIdLocalDataSource localDataSource;


    public EnrolTouchIdRepository(EnrolTouchIdLocalDataSource enrolTouchIdLocalDataSource) {
        super();
        this.localDataSource = enrolTouchIdLocalDataSource;
    }

    public final void saveTouchIdEnrolment(EnrolTouchIdInput enrolTouchIdInput, boolean enrolled) {

        localDataSource.saveTouchIdEnrolment(enrolTouchIdInput, enrolled);
    }

    public final boolean isTouchIdEnrolled() {
        return localDataSource.isTouchIdEnrolled();
    }
}
