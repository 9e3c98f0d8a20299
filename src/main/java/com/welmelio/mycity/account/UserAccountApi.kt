package com.welmelio.mycity.account

/**
 * The account fetch under the name the sign-in flow (config/AccountSyncService) uses.
 */
class UserAccountApi : UserProfileImageApi()
