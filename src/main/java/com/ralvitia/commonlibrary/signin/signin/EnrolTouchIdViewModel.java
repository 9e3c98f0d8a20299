/*
 * Entry point for touch-ID enrolment with an Android lifecycle. The constructor wires the
 * repository and local data source to the Application. setEnrolTouchIdInput must be called before
 * saveTouchIdEnrolment, and both save and query reach the preference store through the repository.
 */
package com.ralvitia.commonlibrary.signin.signin;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class EnrolTouchIdViewModel extends AndroidViewModel {

    private EnrolTouchIdInput enrolTouchIdInput;
    private EnrolTouchIdRepository repository;

    public final void setEnrolTouchIdInput(EnrolTouchIdInput enrolTouchIdInput) {
        this.enrolTouchIdInput = enrolTouchIdInput;
    }

    public final void saveTouchIdEnrolment(boolean enrolled) {

        if (this.repository != null) {
            EnrolTouchIdRepository currentRepository = this.repository;

            if (currentRepository != null) {
                EnrolTouchIdInput input = this.enrolTouchIdInput;

                // Without a prior setEnrolTouchIdInput this throws Kotlin's
                // UninitializedPropertyAccessException naming enrolTouchIdInput.
                if (input == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("enrolTouchIdInput");
                    throw null;
                }

                currentRepository.saveTouchIdEnrolment(input, enrolled);
            }
        }
    }

    public final boolean isTouchIdEnrolled() {

        // Reports false instead of failing when no repository is held.
        return repository != null ? repository.isTouchIdEnrolled() : false;
    }

    public EnrolTouchIdViewModel(Application application) {
        super(application);
        this.repository = new EnrolTouchIdRepository(new EnrolTouchIdLocalDataSource(application));
    }
}
