package com.welmelio.mycity.utils

import com.ralvitia.commonlibrary.image.Validator

/**
 * Input checks of the settings and password forms; the rules are those of Validator.
 */
class Validate {
    companion object {
        @JvmStatic
        fun emailId(email: String): Boolean = Validator.isValidEmail(email)

        fun isValidPassword(password: String): Boolean = Validator.isValidPassword(password)
    }
}
