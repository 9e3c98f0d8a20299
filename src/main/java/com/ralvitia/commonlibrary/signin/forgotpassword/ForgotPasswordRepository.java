/*
 * Passes password-recovery requests straight to the data source it was built with and returns that
 * call's response unchanged, with no caching or extra logic.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordRepository {
  /**
   * Set once in the constructor.
   */
  private ForgotPasswordDataSource dataSource;

  public ForgotPasswordRepository(ForgotPasswordDataSource forgotPasswordDataSource) {
    Intrinsics.checkParameterIsNotNull(forgotPasswordDataSource, "forgotPasswordDataSource");
    this.dataSource = forgotPasswordDataSource;
  }

  public final ForgotPasswordResponse recoverPassword(ForgotPasswordRequest forgotPasswordRequest) {
    Intrinsics.checkParameterIsNotNull(forgotPasswordRequest, "forgotPasswordRequest");
    return this.dataSource.recoverPassword(forgotPasswordRequest);
  }
}
