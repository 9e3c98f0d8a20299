/*
 * Sets the repository field on a ChangePasswordViewModel from outside; @JvmStatic gives Java
 * callers a static call.
 */
package com.welmelio.mycity.changepassword;

object ChangePasswordViewModelInjector {
  @JvmStatic
  fun injectChangePasswordDataRepository(
      instance: ChangePasswordViewModel,
      changePasswordDataRepository: ChangePasswordRepository
  ) {
    instance.changePasswordDataRepository = changePasswordDataRepository
  }
}
